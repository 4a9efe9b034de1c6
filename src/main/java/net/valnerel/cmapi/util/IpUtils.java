package net.valnerel.cmapi.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class IpUtils {

    /**
     * Converts a netmask prefix (e.g., 24) to a netmask string (e.g., "255.255.255.0")
     *
     * @param prefixLength The prefix length (1-32)
     * @return The netmask as a string (e.g., "255.255.255.0")
     */
    public static String prefixToNetmask(int prefixLength) {
        // Create a mask with the specified prefix length
        int mask = 0xffffffff << (32 - prefixLength);

        // Extract each byte of the mask
        int b1 = (mask & 0xff000000) >> 24 & 0xff;
        // Example: prefix 24 shifts all ones left by 8, giving 0xFFFFFF00, so 255.255.255.0. Java
        // takes the shift distance mod 32, so prefix 0 gives 255.255.255.255. The & 0xff drops
        // sign-extended bits.
        int b2 = (mask & 0x00ff0000) >> 16 & 0xff;
        int b3 = (mask & 0x0000ff00) >> 8 & 0xff;
        int b4 = mask & 0x000000ff & 0xff;

        // Format as dotted decimal
        return b1 + "." + b2 + "." + b3 + "." + b4;
    }

    /**
     * Converts a netmask string (e.g., "255.255.255.0") to a netmask prefix (e.g., 24)
     *
     * @param netmask The netmask as a string (e.g., "255.255.255.0")
     * @return The prefix length (0-32)
     * @throws NumberFormatException If a part of the netmask is not a number
     */
    public static int netmaskToPrefix(String netmask) throws NumberFormatException {
        // Convert the netmask to an integer
        int mask = ipToInt(netmask);
        int prefixLength = 0;

        // Count the number of consecutive 1 bits from the left
        while (mask != 0 && (mask & 0x80000000) != 0) {
            prefixLength++;
            mask <<= 1;
        }


        return prefixLength;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three helpers return bits 0-5, 6-15 and 16-30; bit 31 is never returned. Example:
     * 0x12345678 gives 56, 345 and 4660.
     */
    public static int lowBits6(int value) {
        return value & 0x3F;
    }

    public static int midBits10(int value) {
        return value >> 6 & 0x3FF;
    }

    public static int highBits15(int value) {
        return value >> 16 & 0x7FFF;
    }


    public static int ipToInt(String ip) {
        String[] in = ip.split("\\.");
        int v = (Integer.parseInt(in[0]) << 24) | (Integer.parseInt(in[1]) << 16) |
                (Integer.parseInt(in[2]) << 8) | Integer.parseInt(in[3]);
        return v;
    }
    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isIpv4(String ipAddress) {
        String ip = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        Pattern pattern = Pattern.compile(ip);
        Matcher matcher = pattern.matcher(ipAddress);
        return matcher.matches();
    }

    /**
     * Returns null on any read failure; characters are decoded with the platform default charset.
     */
    public static String readFileToString(File f) {
        FileReader fr = null;
        StringWriter sw = null;
        String str = null;
        try {
            fr = new FileReader(f);
            sw = new StringWriter();
            char[] buf = new char[1024];
            int len;
            while ((len = fr.read(buf)) != -1) {
                sw.write(buf, 0, len);
            }
            str = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fr);
            closeQuietly(sw);
        }
        return str;
    }

    /**
     * Overwrites toFile. Any exception, including a null str, returns false. The finally block
     * closes both streams if an exception skipped the explicit close.
     */
    public static boolean writeStringToFile(File toFile, String str) {
        boolean result = true;
        OutputStreamWriter out = null;
        StringReader in = null;
        try {
            out = new FileWriter(toFile);
            in = new StringReader(str);
            char[] buf = new char[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
        return result;
    }
}
