/*
 * Collects stateless static helpers: checks that throw on bad arguments or state, conversion
 * between throwables and Outcome.Failure values, C-style escaping of a byte sequence, and a
 * Poly1305 authenticator built on two little-endian 32-bit read and write helpers. Two view-tag
 * setters store tree owners on a view. The shared instances also act as a ValueSupplier returning
 * a feature flag and as a Sentry transport gate.
 */
package app.core.util;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;
import app.presenter.ProviderFactory;

import io.sentry.transport.ITransportGate;

import java.util.Arrays;

import app.measurement.ByteSequence;
import app.measurement.FeatureFlags;

import nl.renbetro.web.R;

import app.suppliers.SupplierContext;
import app.suppliers.SupplierContexts;
import app.suppliers.ValueSupplier;

import app.results.Outcome;

public final class CryptoUtils implements ITransportGate, ValueSupplier {
    public static final CryptoUtils instance = new CryptoUtils();
    public static final CryptoUtils secondaryInstance = new CryptoUtils();

    /**
     * Wraps the throwable in Outcome.Failure so it can travel as an ordinary return value;
     * throwIfFailure reverses this.
     */
    public static final Object toFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Outcome.Failure(exception);
    }

    /**
     * Other values pass silently. A Failure's exception is rethrown unchanged, even a checked one,
     * without wrapping. The throw keyword only satisfies the compiler, because sneakyThrow never
     * returns.
     */
    public static final void throwIfFailure(Object result) {
        if (result instanceof Outcome.Failure) {
            throw sneakyThrow(((Outcome.Failure) result).exception);
        }
    }

    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static int checkNonNegative(int value) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException();
    }

    public static int checkNonNegativeWithMessage(int value, String message) {
        if (value < 0) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static Object checkNotNullWithMessage(Object value, Object message) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException(String.valueOf(message));
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Quote, apostrophe and backslash (34, 39, 92) get a leading backslash, and bytes 7 to 13 use
     * their letter escapes. Printable ASCII 32 to 126 is copied, and every other byte, negative
     * ones included, becomes a three-digit octal escape.
     */
    public static String escapeBytes(ByteSequence bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte value = bytes.byteAt(i);
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                if (value >= 32 && value <= 126) {
                                    sb.append((char) value);
                                    break;
                                } else {
                                    // three-digit octal escape
                                    sb.append('\\');
                                    // The byte is sign-extended to an int, so masking the top
                                    // digit with 3 keeps only bits 6 and 7. Byte 200 (stored as
                                    // -56) gives digits 3, 1, 0 and the text \310, and byte 0
                                    // gives \000.
                                    sb.append((char) (((value >>> 6) & 3) + 48));
                                    sb.append((char) (((value >>> 3) & 7) + 48));
                                    sb.append((char) ((value & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * The first 16 key bytes give the clamped multiplier r and the last 16 give s. Each 16-byte
     * chunk plus a marker bit is added to h, which is then multiplied by r modulo 2^130 - 5. The
     * tag is h + s modulo 2^128, so an empty message yields s.
     */
    public static byte[] poly1305Authenticate(byte[] key, byte[] message) {
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        // clamped r in 26-bit limbs
        long r0 = readUnsignedIntLE(key, 0) >> 0 & 0x3ffffffL & 0x3ffffffL;
        // The second masks apply clamping within each 26-bit limb; 0x3ffff03 here clears the top
        // four bits of key byte 3 and the low two bits of key byte 4.
        long r1 = readUnsignedIntLE(key, 3) >> 2 & 0x3ffffffL & 0x3ffff03L;
        long r2 = readUnsignedIntLE(key, 6) >> 4 & 0x3ffffffL & 0x3ffc0ffL;
        long r3 = readUnsignedIntLE(key, 9) >> 6 & 0x3ffffffL & 0x3f03fffL;
        long r4 = readUnsignedIntLE(key, 12) >> 8 & 0x3ffffffL & 0xfffffL;
        // Since 2^130 is 5 modulo 2^130 - 5, product terms that pass limb 4 are folded back by
        // these precomputed 5r values.
        long s1 = r1 * 5L;
        long s2 = r2 * 5L;
        long s3 = r3 * 5L;
        long s4 = r4 * 5L;
        byte[] block = new byte[17];
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        int offset = 0;
        while (offset < message.length) {
            int min = Math.min(16, message.length - offset);
            System.arraycopy(message, offset, block, 0, min);
            // A full chunk sets block[16], adding 2^128 through limb 4. A shorter final chunk puts
            // the 1 right after its data and zeroes the rest, so a 3-byte tail adds 2^24 to its
            // value.
            block[min] = 1;
            if (min != 16) {
                min++;
                Arrays.fill(block, min, 17, (byte) 0);
            }
            long a0 = h0 + (readUnsignedIntLE(block, 0) >> 0 & 0x3ffffffL);
            long a1 = h1 + (readUnsignedIntLE(block, 3) >> 2 & 0x3ffffffL);
            long a2 = h2 + (readUnsignedIntLE(block, 6) >> 4 & 0x3ffffffL);
            long a3 = h3 + (readUnsignedIntLE(block, 9) >> 6 & 0x3ffffffL);
            long a4 = h4 + (readUnsignedIntLE(block, 12) >> 8 & 0x3ffffffL | block[16] << 24);
            long d0 = a4 * s1 + (a3 * s2 + (a2 * s3 + (a1 * s4 + a0 * r0)));
            long d1 = a4 * s2 + (a3 * s3 + (a2 * s4 + (a1 * r0 + a0 * r1))) + (d0 >> 26);
            long d2 = a4 * s3 + (a3 * s4 + (a2 * r0 + (a1 * r1 + a0 * r2))) + (d1 >> 26);
            long d3 = a4 * s4 + (a3 * r0 + (a2 * r1 + (a1 * r2 + a0 * r3))) + (d2 >> 26);
            long d4 = a4 * r0 + (a3 * r1 + (a2 * r2 + (a1 * r3 + a0 * r4))) + (d3 >> 26);
            h4 = d4 & 0x3ffffffL;
            // The carry out of limb 4 wraps to limb 0 times 5, and its overflow goes into limb 1.
            // This keeps the limbs near 26 bits so the next products fit in a long.
            long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            offset += 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h0 = carry & 0x3ffffffL;
            h1 = (d1 & 0x3ffffffL) + (carry >> 26);
        }
        long c2 = h2 + (h1 >> 26);
        long f2 = c2 & 0x3ffffffL;
        long c3 = h3 + (c2 >> 26);
        long f3 = c3 & 0x3ffffffL;
        long c4 = h4 + (c3 >> 26);
        long f4 = c4 & 0x3ffffffL;
        long c0 = (c4 >> 26) * 5L + h0;
        long f0 = c0 & 0x3ffffffL;
        long f1 = (h1 & 0x3ffffffL) + (c0 >> 26);
        // h + 5 - 2^130, used if it does not go negative
        long g0 = f0 + 5L;
        long g1 = f1 + (g0 >> 26);
        long g2 = f2 + (g1 >> 26);
        long g3 = f3 + (g2 >> 26);
        // 67108864 is 2^26, so this subtracts 2^130 at the top limb. g goes negative when h is
        // below the prime; the sign mask in borrow then keeps h, and otherwise g, without
        // branching.
        long g4 = f4 + (g3 >> 26) - 67108864L;
        long borrow = g4 >> 63;
        long noBorrow = ~borrow;
        long o1 = f1 & borrow | g1 & 0x3ffffffL & noBorrow;
        long o2 = f2 & borrow | g2 & 0x3ffffffL & noBorrow;
        long o3 = g3 & 0x3ffffffL & noBorrow | f3 & borrow;
        // The limbs are repacked into four 32-bit words, and s from key bytes 16 to 31 is added
        // with carries; the carry beyond 128 bits is dropped.
        long w0 = readUnsignedIntLE(key, 16) + ((f0 & borrow | g0 & 0x3ffffffL & noBorrow | o1 << 26) & 0xffffffffL);
        long w1 = readUnsignedIntLE(key, 20) + ((o1 >> 6 | o2 << 20) & 0xffffffffL) + (w0 >> 32);
        long w2 = readUnsignedIntLE(key, 24) + ((o2 >> 12 | o3 << 14) & 0xffffffffL) + (w1 >> 32);
        long w3 = readUnsignedIntLE(key, 28) + ((o3 >> 18 | (g4 & noBorrow | f4 & borrow) << 8) & 0xffffffffL) + (w2 >> 32) & 0xffffffffL;
        byte[] tag = new byte[16];
        writeUnsignedIntLE(tag, w0 & 0xffffffffL, 0);
        writeUnsignedIntLE(tag, w1 & 0xffffffffL, 4);
        writeUnsignedIntLE(tag, w2 & 0xffffffffL, 8);
        writeUnsignedIntLE(tag, w3, 12);
        return tag;
    }

    /**
     * The int built from bytes offset to offset + 3 turns negative when the top byte is 128 or
     * more. Masking after widening restores the unsigned value, so bytes 0, 0, 0, 128 give
     * 2147483648.
     */
    public static long readUnsignedIntLE(byte[] bytes, int offset) {
        return (((bytes[offset + 3] & 255) << 24) | (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16)) & 4294967295L;
    }

    public static void setViewTreeLifecycleOwner(View view, LifecycleOwner owner) {
        view.setTag(R.id.view_tree_lifecycle_owner, owner);
    }

    public static final void setViewTreeSavedStateRegistryOwner(View view, ProviderFactory providerFactory) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_saved_state_registry_owner, providerFactory);
    }

    /**
     * Writes the low 32 bits least significant byte first into offset to offset + 3; higher bits
     * are dropped.
     */
    public static void writeUnsignedIntLE(byte[] bytes, long value, int offset) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value & 255);
            value >>= 8;
        }
    }

    @Override // app.suppliers.ValueSupplier
    public Object get() {
        // reads the shared supplier context before the flag value
        SupplierContext context = SupplierContexts.current;
        return FeatureFlags.holder.get().cryptoUtilsFlag();
    }

    @Override // io.sentry.transport.ITransportGate
    public boolean isConnected() {
        return true;
    }

    // throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as is and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
