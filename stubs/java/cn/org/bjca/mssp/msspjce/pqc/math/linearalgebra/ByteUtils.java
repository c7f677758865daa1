/* Stand-in for BJCA's ByteUtils: lower-case hex of a byte array. */
package cn.org.bjca.mssp.msspjce.pqc.math.linearalgebra;

public final class ByteUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteUtils() {
    }

    public static String toHexString(byte[] input) {
        char[] out = new char[input.length * 2];
        for (int i = 0; i < input.length; i++) {
            out[i * 2] = HEX[(input[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[input[i] & 0x0f];
        }
        return new String(out);
    }
}
