package app.checksum;

public class Crc32Hasher {
    public static final int[] CRC_TABLE = new int[256];

    static {
        // Builds the reflected CRC-32 table: each entry is its byte index after eight shift-right
        // steps, XOR-ing 0xEDB88320 whenever the dropped low bit was 1.
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int j = 0; j < 8; j++) {
                int bit = crc & 1;
                crc >>>= 1;
                if (bit == 1) {
                    crc ^= 0xEDB88320;
                }
            }
            CRC_TABLE[i] = crc;
        }
    }

    public final int[] state;

    public Crc32Hasher() {
        this.state = new int[3];
    }

    // Mixes one byte into the three-word state: a CRC-32 step, a linear congruential step, then a second CRC-32 step.
    public void update(byte input) {
        int[] state = this.state;
        int c = state[0];
        // The & 0xFF keeps the table index in 0..255 even though a negative byte sign-extends in
        // the XOR.
        state[0] = (c >>> 8) ^ CRC_TABLE[(c ^ input) & 0xFF];
        state[1] += state[0] & 0xFF;
        state[1] = state[1] * 134775813 + 1;
        c = state[2];
        state[2] = (c >>> 8) ^ CRC_TABLE[(c ^ (byte) (state[1] >> 24)) & 0xFF];
    }
}
