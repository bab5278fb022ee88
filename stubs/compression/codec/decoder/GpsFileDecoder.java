// Stand-in for the device vendor's GPS track decoder. The device sends the track compressed in the
// LZMA "alone" (.lzma) layout, which is what DrivingRecordActivity reads around these calls:
//   bytes 0-4   properties: byte 0 = (pb * 5 + lp) * 9 + lc (0x5D for lc 3, lp 0, pb 2),
//               bytes 1-4 = dictionary size, unsigned 32-bit little-endian (checkHeader);
//   bytes 5-12  size of the decoded data, unsigned 64-bit little-endian; all 0xFF = unknown, the
//               LZMA data then ends with an end marker;
//   bytes 13-   the LZMA-compressed data (decodeStream).
// org.tukaani.xz.LZMAOutputStream(out, new LZMA2Options(), size) writes exactly this. The decoded
// data is the GPS text file ParsingGPSFile reads: its JSON header, then one GPSRecordModel line per
// fix.
package compression.codec.decoder;

import org.tukaani.xz.LZMAInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class GpsFileDecoder {
    private byte properties;
    private int dictionarySize = -1;

    /** Takes the 5 property bytes; false when they are not valid LZMA properties. */
    public boolean checkHeader(byte[] header) {
        if (header.length < 5 || (header[0] & 0xFF) >= 9 * 5 * 5) {
            dictionarySize = -1;
            return false;
        }
        properties = header[0];
        dictionarySize = (header[1] & 0xFF) | (header[2] & 0xFF) << 8 | (header[3] & 0xFF) << 16 | (header[4] & 0xFF) << 24;
        return true;
    }

    /** Decodes the LZMA data that follows the size field; size -1 means unknown. */
    public void decodeStream(BufferedInputStream in, BufferedOutputStream out, long size) throws IOException {
        if (dictionarySize == -1) {
            throw new IOException("No valid GPS file header");
        }
        LZMAInputStream lzma = new LZMAInputStream(in, size, properties, dictionarySize);
        byte[] buffer = new byte[8192];
        for (int n; (n = lzma.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
