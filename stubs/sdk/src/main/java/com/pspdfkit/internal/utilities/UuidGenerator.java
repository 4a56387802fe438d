package com.pspdfkit.internal.utilities;

/** Stand-in for the PDF SDK's internal UuidGenerator (the SDK is not served by any registry). */
public interface UuidGenerator {

    String generateUuid();
}
