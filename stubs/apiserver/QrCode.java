// Stand-in for the app's API server (not available here): the QR code image of my_qrcode.
package apiserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * QR code, version 4, error correction L, byte mode, mask 0 (up to 78 bytes of text), as a PNG.
 */
class QrCode {

    private static final int SIZE = 33, DATA = 80, EC = 20;

    private final boolean[][] dark = new boolean[SIZE][SIZE];
    private final boolean[][] fixed = new boolean[SIZE][SIZE];

    static byte[] png(String text, int scale) throws IOException {
        QrCode qr = new QrCode(text.getBytes(StandardCharsets.UTF_8));
        int border = 4, side = (SIZE + 2 * border) * scale;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int r = y / scale - border, c = x / scale - border;
                boolean on = r >= 0 && c >= 0 && r < SIZE && c < SIZE && qr.dark[r][c];
                image.setRGB(x, y, on ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private QrCode(byte[] text) {
        if (text.length > DATA - 2) throw new IllegalArgumentException("text too long for a version 4 QR code");
        // 数据: 模式 0100, 长度 8 位, 内容, 结束符, 填充字节
        byte[] data = new byte[DATA];
        int bit = 0;
        bit = put(data, bit, 4, 4);
        bit = put(data, bit, text.length, 8);
        for (byte b : text) bit = put(data, bit, b & 0xFF, 8);
        bit = put(data, bit, 0, Math.min(4, DATA * 8 - bit));
        for (int i = (bit + 7) / 8, pad = 0xEC; i < DATA; i++, pad ^= 0xEC ^ 0x11) data[i] = (byte) pad;
        byte[] all = new byte[DATA + EC];
        System.arraycopy(data, 0, all, 0, DATA);
        System.arraycopy(reedSolomon(data), 0, all, DATA, EC);

        // 功能图形: 定时线, 三个定位图形, 校正图形, 格式信息(L, 掩码0)
        for (int i = 0; i < SIZE; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        int[][] finders = {{3, 3}, {3, SIZE - 4}, {SIZE - 4, 3}};
        for (int[] f : finders)
            for (int dr = -4; dr <= 4; dr++)
                for (int dc = -4; dc <= 4; dc++) {
                    int d = Math.max(Math.abs(dr), Math.abs(dc)), r = f[0] + dr, c = f[1] + dc;
                    if (r >= 0 && c >= 0 && r < SIZE && c < SIZE) set(r, c, d != 2 && d != 4);
                }
        for (int dr = -2; dr <= 2; dr++)
            for (int dc = -2; dc <= 2; dc++) set(26 + dr, 26 + dc, Math.max(Math.abs(dr), Math.abs(dc)) != 1);
        int format = 1 << 3, rem = format;
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        format = (format << 10 | rem) ^ 0x5412;
        for (int i = 0; i < 6; i++) set(i, 8, bit(format, i));
        set(7, 8, bit(format, 6));
        set(8, 8, bit(format, 7));
        set(8, 7, bit(format, 8));
        for (int i = 9; i < 15; i++) set(8, 14 - i, bit(format, i));
        for (int i = 0; i < 8; i++) set(8, SIZE - 1 - i, bit(format, i));
        for (int i = 8; i < 15; i++) set(SIZE - 15 + i, 8, bit(format, i));
        set(SIZE - 8, 8, true);

        // 数据按之字形放入, 再加掩码 0: (行+列) 为偶数时取反
        int i = 0;
        for (int right = SIZE - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int vert = 0; vert < SIZE; vert++)
                for (int j = 0; j < 2; j++) {
                    int c = right - j, r = ((right + 1) & 2) == 0 ? SIZE - 1 - vert : vert;
                    if (fixed[r][c]) continue;
                    dark[r][c] = i < all.length * 8 && bit(all[i >>> 3], 7 - (i & 7));
                    i++;
                    if ((r + c) % 2 == 0) dark[r][c] = !dark[r][c];
                }
        }
    }

    private void set(int r, int c, boolean on) {
        dark[r][c] = on;
        fixed[r][c] = true;
    }

    private static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }

    private static int put(byte[] buf, int at, int value, int len) {
        for (int i = len - 1; i >= 0; i--, at++) if (bit(value, i)) buf[at >>> 3] |= 1 << (7 - (at & 7));
        return at;
    }

    // GF(256) 上的纠错码, 本原多项式 0x11D
    private static byte[] reedSolomon(byte[] data) {
        int[] gen = new int[EC];
        gen[EC - 1] = 1;
        for (int i = 0, root = 1; i < EC; i++, root = mul(root, 2)) {
            for (int j = 0; j < EC; j++) {
                gen[j] = mul(gen[j], root);
                if (j + 1 < EC) gen[j] ^= gen[j + 1];
            }
        }
        int[] rem = new int[EC];
        for (byte b : data) {
            int factor = (b & 0xFF) ^ rem[0];
            System.arraycopy(rem, 1, rem, 0, EC - 1);
            rem[EC - 1] = 0;
            for (int j = 0; j < EC; j++) rem[j] ^= mul(gen[j], factor);
        }
        byte[] out = new byte[EC];
        for (int j = 0; j < EC; j++) out[j] = (byte) rem[j];
        return out;
    }

    private static int mul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }
}
