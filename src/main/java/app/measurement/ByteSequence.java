/*
 * An immutable byte sequence, read by index.
 */
package app.measurement;

/** A fixed sequence of bytes; the array is copied in. */
public final class ByteSequence {
    private final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        // Cloning means later changes to the caller's array do not affect this sequence.
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        // An index outside `0..size()-1` throws `ArrayIndexOutOfBoundsException`.
        return bytes[index];
    }
}
