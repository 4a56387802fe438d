package app.data.bytes;

import app.data.Resource;
import app.util.Checks;

/**
 * Wraps a byte array without copying it; its size is the array length.
 */
public class ByteArrayResource implements Resource<byte[]> {

    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array is rejected when the resource is constructed.
        this.bytes = Checks.checkNotNull(bytes);
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public Class<byte[]> getDataClass() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() {
        //Does nothing
    }
}
