/*
 * Builds, once at class load, the standard Base64 alphabet (A–Z, a–z, 0–9, '+', '/') and a
 * 128-entry reverse table from ASCII code to alphabet index.
 */
package app.codec;

public final class Base64Codec {
    public static final char[] alphabet;
    public static final byte[] decodeTable;
    static {
        int i;
        int j;
        int k;
        int j1;
        int k1;
        char[] ac = new char[64];
        alphabet = ac;
        i = 0;
        char c = 'A';
        k = 0;
        j1 = 65;
        for(k1 = 0; j1 <= 90; k1++)
        {
            ac[k1] = c;
            c = (char)(c + 1);
            j1++;
        }

        char c1 = 'a';
        for(j = 97; j <= 122; j++)
        {
            ac[k1] = c1;
            c1 = (char)(c1 + 1);
            k1++;
        }

        char c2 = '0';
        for(int l = 48; l <= 57; l++)
        {
            ac[k1] = c2;
            c2 = (char)(c2 + 1);
            k1++;
        }

        // After the 62 letters and digits k1 is 62, so '+' takes index 62 and '/' index 63.
        ac[k1] = '+';
        ac[k1 + 1] = '/';
        byte abyte0[] = new byte[128];
        decodeTable = abyte0;
        // Codes outside the alphabet stay -1: decodeTable['a'] becomes 26, while decodeTable['=']
        // stays -1.
        for(int i1 = 0; i1 < abyte0.length; i1++)
        {
            abyte0[i1] = -1;
        }

        for(i = k; i < 64; i++)
        {
            decodeTable[alphabet[i]] = (byte)i;
        }

    }
}
