package com.pspdfkit.internal.utilities;

import java.util.UUID;

/** Stand-in for the PDF SDK's internal RandomUuidGenerator (the SDK is not served by any registry). */
public class RandomUuidGenerator implements UuidGenerator {

    @Override
    public String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
