/*
 * Reads a sound file once into a list of frame positions and lengths, then writes any run of whole
 * frames to a new file of the same kind by copying bytes. create checks the first bytes to pick
 * one of four private subclasses, and that subclass's read fills mFrames, the sample rate and the
 * samples per frame; a file that yields no frames or no rate is refused. WriteFile clamps the
 * frame range with range, writes the format's own header and streams frame bytes from the input
 * file through copyFrames. The input must therefore stay in place and unchanged between create and
 * WriteFile.
 */
package com.zendarel.mgvideo.audio;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A sound file split into its frames, so that a stretch of whole frames can be written to a new
 * file of the same kind without decoding. Reads MP3, WAV (PCM, cut into frames of 1024 samples),
 * AMR narrow band (20 ms frames) and M4A (AAC in MP4, 1024 samples a frame).
 */
public abstract class CheapSoundFile {
    /**
     * Decodes and encodes the four-letter tags of every format read here.
     */
    private static final Charset ASCII = Charset.forName("US-ASCII");

    /**
     * Hears how far the reading has got, from 0 to 1. Returning false stops the reading; the file
     * then holds the frames read so far.
     */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    /**
     * Set by create before read, and reopened by copyFrames on every write.
     */
    protected File mInputFile;
    /**
     * Set by each subclass's read; create refuses the file when this stays 0 or less.
     */
    protected int mSampleRate;
    /**
     * Taken from the first frame header for MP3 and fixed for the other kinds; M4A's WriteFile
     * also uses it as every frame's duration.
     */
    protected int mSamplesPerFrame;
    /** Where each frame starts in the file, and its length in bytes. */
    protected final List<long[]> mFrames = new ArrayList<>();

    /**
     * Reads the file; throws when it is missing or not a kind this class reads.
     */
    public static CheapSoundFile create(String fileName, ProgressListener progressListener)
            throws FileNotFoundException, IOException {
        // A null name is reported like a missing file.
        if (fileName == null) {
            throw new FileNotFoundException("no file");
        }
        File file = new File(fileName);
        if (!file.isFile()) {
            throw new FileNotFoundException(fileName);
        }
        // Twelve bytes cover the longest signature tested below, RIFF and WAVE. A shorter file
        // leaves n smaller, and n is -1 for an empty one.
        byte[] head = new byte[12];
        RandomAccessFile in = new RandomAccessFile(file, "r");
        int n;
        try {
            n = in.read(head);
        } finally {
            in.close();
        }
        // The type of the first MP4 box sits at bytes 4 to 7; files under 8 bytes get an empty
        // type, so no M4A test can match.
        String type = n >= 8 ? new String(head, 4, 4, ASCII) : "";
        CheapSoundFile soundFile;
        if (n >= 12 && new String(head, 0, 4, ASCII).equals("RIFF") && new String(head, 8, 4, ASCII).equals("WAVE")) {
            soundFile = new WavFile();
        } else if (n >= 6 && new String(head, 0, 6, ASCII).equals("#!AMR\n")) {
            soundFile = new AmrFile();
        } else if (type.equals("ftyp") || type.equals("moov")) {
            soundFile = new M4aFile();
        } else {
            // Anything unrecognised, including an empty file, is tried as MP3, whose read searches
            // for a frame header; if none turns up, the check after reading throws.
            soundFile = new Mp3File();
        }
        soundFile.mInputFile = file;
        in = new RandomAccessFile(file, "r");
        try {
            soundFile.read(in, progressListener);
        } finally {
            in.close();
        }
        // This catches a wrong guess from the signature test, malformed files, and a read stopped
        // by the listener before the first frame.
        if (soundFile.mFrames.isEmpty() || soundFile.mSampleRate <= 0) {
            throw new IOException("not a sound file this class reads: " + fileName);
        }
        return soundFile;
    }

    /** The frame at a time, rounded to the nearest frame. */
    public static int secondsToFrames(double seconds, int sampleRate, int samplesPerFrame) {
        // Adding 0.5 before the int cast rounds positive values to the nearest frame: 2.5 s at
        // 44100 Hz with 1152 samples a frame is 95.7 frames, plus 0.5 gives 96.
        return (int) (1.0 * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    /**
     * Fills mFrames in file order and sets mSampleRate and mSamplesPerFrame; create closes the
     * handle afterwards.
     */
    protected abstract void read(RandomAccessFile in, ProgressListener listener) throws IOException;

    /** Writes numFrames frames from startFrame (both kept within the file) to outputFile. */
    public abstract void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException;

    /** "MP3", "WAV", "AMR" or "M4A". */
    public abstract String getFiletype();

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getSamplesPerFrame() {
        return mSamplesPerFrame;
    }

    /**
     * True means keep going. With no listener or an unknown length, reading never stops early;
     * otherwise the listener's answer decides.
     */
    protected static boolean report(ProgressListener listener, long position, long length) {
        return listener == null || length <= 0 || listener.reportProgress((double) position / length);
    }

    /**
     * Clamps the request to frames that exist and returns {start, end} with end exclusive. With
     * 100 frames, start 90 and count 20 give {90, 100}; a negative start moves to 0, and a
     * negative count gives an empty range.
     */
    protected int[] range(int startFrame, int numFrames) {
        int start = Math.max(0, Math.min(startFrame, mFrames.size()));
        int end = Math.max(start, Math.min(mFrames.size(), start + Math.max(0, numFrames)));
        return new int[]{start, end};
    }

    /** Copies the bytes of frames [start, end) of the input to out. */
    protected void copyFrames(OutputStream out, int start, int end) throws IOException {
        // Opens the input again for each write, so WriteFile needs no handle from read but fails
        // if the input was moved or deleted.
        RandomAccessFile in = new RandomAccessFile(mInputFile, "r");
        try {
            byte[] buffer = new byte[8192];
            for (int i = start; i < end; i++) {
                long[] frame = mFrames.get(i);
                in.seek(frame[0]);
                long left = frame[1];
                while (left > 0) {
                    // Reads at most 8192 bytes at a time, so long WAV frames are copied without a
                    // buffer of their own size.
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n < 0) {
                        // Raised when a recorded frame reaches past the current end of the input.
                        throw new IOException("file ends inside a frame");
                    }
                    out.write(buffer, 0, n);
                    left -= n;
                }
            }
        } finally {
            in.close();
        }
    }

    // ---- MP3 ----

    private static class Mp3File extends CheapSoundFile {
        /**
         * Bit rates in kbps. Rows 0 to 2 are MPEG-1 layers 1 to 3, row 3 is layer 1 of the lower
         * versions and row 4 their layers 2 and 3; columns are the 4-bit bitrate index.
         */
        private static final int[][] BITRATES = {
                {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
                {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
                {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
                {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
                {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
        };
        /**
         * MPEG-1 sample rates for rate index 0 to 2; the lower versions shift these right.
         */
        private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

        @Override
        protected void read(RandomAccessFile in, ProgressListener listener) throws IOException {
            long length = in.length();
            long pos = 0;
            byte[] id3 = new byte[10];
            // An ID3v2 tag at the start is skipped. Its size is stored in four bytes of seven bits
            // each, so bytes 0, 0, 2, 1 give 2*128+1 = 257, and frames are sought from byte 267.
            if (in.read(id3) == 10 && new String(id3, 0, 3, ASCII).equals("ID3")) {
                pos = 10 + (((id3[6] & 0x7F) << 21) | ((id3[7] & 0x7F) << 14) | ((id3[8] & 0x7F) << 7) | (id3[9] & 0x7F));
            }
            // Before the first frame, the scan moves one byte at a time, but only up to 64 KiB
            // past the tag, so a non-MP3 file is given up on quickly.
            long searchEnd = pos + 65536;
            byte[] h = new byte[4];
            while (pos + 4 <= length) {
                in.seek(pos);
                in.readFully(h);
                int b1 = h[1] & 0xFF;
                int b2 = h[2] & 0xFF;
                // Version 3 is MPEG-1, 2 is MPEG-2, 0 is MPEG-2.5 and 1 is reserved. The two layer
                // bits map 3, 2, 1 to layers 1, 2, 3, and 0 to the reserved value 4.
                int version = (b1 >> 3) & 3;
                int layer = 4 - ((b1 >> 1) & 3);
                int bitrateIndex = (b2 >> 4) & 0x0F;
                int rateIndex = (b2 >> 2) & 3;
                // A header needs all 11 sync bits set and no reserved version, layer or rate
                // index; bitrate index 0 and 15 are refused too.
                boolean header = (h[0] & 0xFF) == 0xFF && (b1 & 0xE0) == 0xE0 && version != 1 && layer != 4
                        && bitrateIndex != 0 && bitrateIndex != 15 && rateIndex != 3;
                if (!header) {
                    // Once a frame has been found, a bad header ends the reading instead of
                    // resyncing, so trailing data after the frames is left out.
                    if (!mFrames.isEmpty() || pos > searchEnd) {
                        break;
                    }
                    pos++;
                    continue;
                }
                // MPEG-2 halves the MPEG-1 rate and MPEG-2.5 quarters it: index 0 gives 22050 Hz
                // for MPEG-2.
                int rate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
                int kbps = version == 3 ? BITRATES[layer - 1][bitrateIndex] : BITRATES[layer == 1 ? 3 : 4][bitrateIndex];
                // Layer 1 frames hold 384 samples, layer 2 and MPEG-1 layer 3 hold 1152, and
                // MPEG-2 or 2.5 layer 3 hold 576.
                int samples = layer == 1 ? 384 : layer == 2 || version == 3 ? 1152 : 576;
                int padding = (b2 >> 1) & 1;
                // Layer 1 counts in 4-byte slots. For MPEG-1 layer 3 at 128 kbps and 44100 Hz, the
                // size is 144*128*1000/44100 = 417 bytes by integer division, or 418 with the
                // padding bit.
                int frameBytes = layer == 1 ? (12 * kbps * 1000 / rate + padding) * 4
                        : samples / 8 * kbps * 1000 / rate + padding;
                // A frame too small for its own header, or one running past the end, stops the
                // reading with the frames found so far.
                if (frameBytes <= 4 || pos + frameBytes > length) {
                    break;
                }
                // Rate and samples per frame come from the first frame only; later frames are kept
                // even if their headers differ.
                if (mFrames.isEmpty()) {
                    mSampleRate = rate;
                    mSamplesPerFrame = samples;
                }
                mFrames.add(new long[]{pos, frameBytes});
                pos += frameBytes;
                if (!report(listener, pos, length)) {
                    break;
                }
            }
        }

        @Override
        public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
            // The output is the chosen frames alone: the ID3 tag and any bytes outside frames are
            // not copied.
            int[] r = range(startFrame, numFrames);
            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                copyFrames(out, r[0], r[1]);
            } finally {
                out.close();
            }
        }

        @Override
        public String getFiletype() {
            return "MP3";
        }
    }

    // ---- WAV ----

    private static class WavFile extends CheapSoundFile {
        /**
         * Each WAV frame is 1024 sample frames of blockAlign bytes; the last one may be shorter.
         */
        private static final int SAMPLES_PER_FRAME = 1024;
        /**
         * Body of the fmt chunk, kept to be written unchanged in front of the cut data.
         */
        private byte[] mFormatChunk;

        @Override
        protected void read(RandomAccessFile in, ProgressListener listener) throws IOException {
            long length = in.length();
            // Chunks start after the 12-byte RIFF header that create checked.
            long pos = 12;
            int blockAlign = 0;
            while (pos + 8 <= length) {
                in.seek(pos);
                byte[] id = new byte[4];
                in.readFully(id);
                // Chunk sizes are little-endian unsigned 32-bit values, so the big-endian readInt
                // is byte-reversed and widened.
                long size = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
                String chunk = new String(id, ASCII);
                if (chunk.equals("fmt ") && size >= 16) {
                    mFormatChunk = new byte[(int) size];
                    in.readFully(mFormatChunk);
                    // Bytes 4 to 7 of the fmt body hold the sample rate, and bytes 12 to 13 hold
                    // the block alignment, the bytes per sample frame across all channels.
                    mSampleRate = (mFormatChunk[4] & 0xFF) | (mFormatChunk[5] & 0xFF) << 8
                            | (mFormatChunk[6] & 0xFF) << 16 | (mFormatChunk[7] & 0xFF) << 24;
                    blockAlign = (mFormatChunk[12] & 0xFF) | (mFormatChunk[13] & 0xFF) << 8;
                } else if (chunk.equals("data") && mFormatChunk != null && blockAlign > 0) {
                    mSamplesPerFrame = SAMPLES_PER_FRAME;
                    long frameBytes = (long) blockAlign * SAMPLES_PER_FRAME;
                    // A data size that claims more than the file holds is cut to the file's end.
                    long dataEnd = Math.min(pos + 8 + size, length);
                    // With blockAlign 4, frames are 4096 bytes, so 10000 bytes of data give frames
                    // of 4096, 4096 and 1808.
                    for (long p = pos + 8; p < dataEnd; p += frameBytes) {
                        mFrames.add(new long[]{p, Math.min(frameBytes, dataEnd - p)});
                        if (!report(listener, p, length)) {
                            break;
                        }
                    }
                    // Only the first usable data chunk is read; chunks after it are ignored.
                    return;
                }
                // An odd chunk size is followed by one pad byte.
                pos += 8 + size + (size & 1);
            }
        }

        @Override
        public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
            int[] r = range(startFrame, numFrames);
            // mFormatChunk is set here, because frames are only added after a fmt chunk and create
            // returns no file without frames.
            long dataSize = 0;
            for (int i = r[0]; i < r[1]; i++) {
                dataSize += mFrames.get(i)[1];
            }
            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                out.write("RIFF".getBytes(ASCII));
                // The RIFF size counts everything after its own field: with a 16-byte fmt body and
                // 4096 data bytes, it is 4 + 8 + 16 + 0 + 8 + 4096 = 4132.
                writeLe32(out, 4 + 8 + mFormatChunk.length + (mFormatChunk.length & 1) + 8 + dataSize);
                out.write("WAVE".getBytes(ASCII));
                out.write("fmt ".getBytes(ASCII));
                writeLe32(out, mFormatChunk.length);
                out.write(mFormatChunk);
                if ((mFormatChunk.length & 1) != 0) {
                    out.write(0);
                }
                out.write("data".getBytes(ASCII));
                writeLe32(out, dataSize);
                copyFrames(out, r[0], r[1]);
            } finally {
                out.close();
            }
        }

        /**
         * Writes the low 32 bits, least significant byte first.
         */
        private static void writeLe32(OutputStream out, long v) throws IOException {
            out.write((int) v & 0xFF);
            out.write((int) (v >> 8) & 0xFF);
            out.write((int) (v >> 16) & 0xFF);
            out.write((int) (v >> 24) & 0xFF);
        }

        @Override
        public String getFiletype() {
            return "WAV";
        }
    }

    // ---- AMR narrow band ----

    private static class AmrFile extends CheapSoundFile {
        /**
         * Payload bytes for each 4-bit frame type; each frame also has one header byte, so types
         * with 0 make 1-byte frames.
         */
        private static final int[] FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

        @Override
        protected void read(RandomAccessFile in, ProgressListener listener) throws IOException {
            // These are fixed here for AMR narrow band, so no header supplies them.
            mSampleRate = 8000;
            mSamplesPerFrame = 160;
            long length = in.length();
            // Frames follow the 6-byte signature that create matched.
            long pos = 6;
            while (pos < length) {
                in.seek(pos);
                int header = in.readUnsignedByte();
                // The frame type is in bits 3 to 6 of the header byte: 0x3C gives type 7, so the
                // frame is 1 + 31 = 32 bytes.
                int bytes = 1 + FRAME_BYTES[(header >> 3) & 0x0F];
                // A truncated last frame is dropped.
                if (pos + bytes > length) {
                    break;
                }
                mFrames.add(new long[]{pos, bytes});
                pos += bytes;
                if (!report(listener, pos, length)) {
                    break;
                }
            }
        }

        @Override
        public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
            int[] r = range(startFrame, numFrames);
            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                // The signature is written again, since frames are copied without it.
                out.write("#!AMR\n".getBytes(ASCII));
                copyFrames(out, r[0], r[1]);
            } finally {
                out.close();
            }
        }

        @Override
        public String getFiletype() {
            return "AMR";
        }
    }

    // ---- M4A ----

    private static class M4aFile extends CheapSoundFile {
        /** The sound track's sample description box, copied as is into the files written. */
        private byte[] mStsd;
        /**
         * Time units per second from the sound track's mdhd; read uses it as the sample rate, and
         * WriteFile uses it to turn frame counts into times.
         */
        private long mTimescale;
        /**
         * One size per sample, from stsz, in sample order.
         */
        private final List<Long> mSampleSizes = new ArrayList<>();
        /**
         * File offset of each chunk, from stco or co64; a chunk holds consecutive samples.
         */
        private final List<Long> mChunkOffsets = new ArrayList<>();
        /** stsc entries: first chunk (1-based), samples per chunk. */
        private final List<long[]> mSamplesPerChunk = new ArrayList<>();

        @Override
        protected void read(RandomAccessFile in, ProgressListener listener) throws IOException {
            readBoxes(in, 0, in.length());
            // Without a sound track's sample description or timescale, no frames are made, and
            // create then refuses the file.
            if (mStsd == null || mTimescale <= 0) {
                return;
            }
            mSampleRate = (int) mTimescale;
            // Every frame is taken as 1024 samples; no value from the file is read for this.
            mSamplesPerFrame = 1024;
            int sample = 0;
            for (int chunk = 0; chunk < mChunkOffsets.size() && sample < mSampleSizes.size(); chunk++) {
                long perChunk = 0;
                // The last stsc entry in list order whose first chunk is at or below this 1-based
                // chunk number decides the count. With entries (1,10) and (3,5), chunks 1 and 2
                // hold 10 samples and later chunks hold 5.
                for (long[] entry : mSamplesPerChunk) {
                    if (entry[0] <= chunk + 1) {
                        perChunk = entry[1];
                    }
                }
                long offset = mChunkOffsets.get(chunk);
                // Samples of a chunk lie back to back from its offset, so each frame starts where
                // the previous one ends.
                for (long i = 0; i < perChunk && sample < mSampleSizes.size(); i++, sample++) {
                    long size = mSampleSizes.get(sample);
                    mFrames.add(new long[]{offset, size});
                    offset += size;
                }
                // Progress here is the share of samples placed, not of the file read.
                if (!report(listener, sample, mSampleSizes.size())) {
                    break;
                }
            }
        }

        /** Walks the boxes down to the sound track's sample table. */
        private void readBoxes(RandomAccessFile in, long start, long end) throws IOException {
            long pos = start;
            String handler = null;
            while (pos + 8 <= end) {
                in.seek(pos);
                // The size covers the whole box, header included.
                long size = in.readInt() & 0xFFFFFFFFL;
                byte[] t = new byte[4];
                in.readFully(t);
                String type = new String(t, ASCII);
                long header = 8;
                // Size 1 means a 64-bit size follows the type; size 0 means the box runs to the
                // end of the range.
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                // A box too small for its header, or one overrunning its parent, ends the walk at
                // this level.
                if (size < header || pos + size > end) {
                    break;
                }
                long body = pos + header;
                if (type.equals("moov") || type.equals("minf") || type.equals("stbl")) {
                    readBoxes(in, body, pos + size);
                } else if (type.equals("trak")) {
                    // Once a sound track's stsd has been stored, later tracks are not entered.
                    if (mStsd == null) {
                        readBoxes(in, body, pos + size);
                    }
                } else if (type.equals("mdia")) {
                    // Only a media box whose handler type is soun is entered, so other tracks are
                    // passed over.
                    if (isSoundMedia(in, body, pos + size)) {
                        readBoxes(in, body, pos + size);
                    }
                } else if (type.equals("mdhd")) {
                    // The reader sits at the body start. After the version byte and 3 flag bytes
                    // come the creation and modification times, 8 bytes together in version 0 and
                    // 16 in version 1, then the timescale.
                    int version = in.readUnsignedByte();
                    in.seek(body + 4 + (version == 1 ? 16 : 8));
                    mTimescale = in.readInt() & 0xFFFFFFFFL;
                } else if (type.equals("stsd")) {
                    // The whole box, header included, is kept so that moov can put it into the new
                    // sample table as is.
                    mStsd = new byte[(int) size];
                    in.seek(pos);
                    in.readFully(mStsd);
                } else if (type.equals("stsz")) {
                    in.seek(body + 4);
                    // A nonzero fixed size means every sample has that size, and no table is read.
                    long fixed = in.readInt() & 0xFFFFFFFFL;
                    long count = in.readInt() & 0xFFFFFFFFL;
                    for (long i = 0; i < count; i++) {
                        mSampleSizes.add(fixed != 0 ? fixed : in.readInt() & 0xFFFFFFFFL);
                    }
                } else if (type.equals("stco") || type.equals("co64")) {
                    in.seek(body + 4);
                    long count = in.readInt() & 0xFFFFFFFFL;
                    for (long i = 0; i < count; i++) {
                        // stco holds 32-bit offsets and co64 holds 64-bit ones.
                        mChunkOffsets.add(type.equals("stco") ? in.readInt() & 0xFFFFFFFFL : in.readLong());
                    }
                } else if (type.equals("stsc")) {
                    in.seek(body + 4);
                    long count = in.readInt() & 0xFFFFFFFFL;
                    for (long i = 0; i < count; i++) {
                        long firstChunk = in.readInt() & 0xFFFFFFFFL;
                        long perChunk = in.readInt() & 0xFFFFFFFFL;
                        // Each entry's sample description index is read past and not used.
                        in.readInt();
                        mSamplesPerChunk.add(new long[]{firstChunk, perChunk});
                    }
                }
                pos += size;
            }
        }

        /**
         * Looks through the children of mdia for hdlr and reports whether its handler type is
         * soun; a box under 8 bytes ends the search with false.
         */
        private static boolean isSoundMedia(RandomAccessFile in, long start, long end) throws IOException {
            long pos = start;
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                byte[] t = new byte[4];
                in.readFully(t);
                if (size < 8) {
                    return false;
                }
                if (new String(t, ASCII).equals("hdlr")) {
                    // Skips the version, the flags and the 4 bytes before the handler type.
                    in.skipBytes(8);
                    byte[] h = new byte[4];
                    in.readFully(h);
                    return new String(h, ASCII).equals("soun");
                }
                pos += size;
            }
            return false;
        }

        @Override
        public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
            int[] r = range(startFrame, numFrames);
            int count = r[1] - r[0];
            // Duration in track timescale units: 430 frames at 44100 give 440320 units, which is
            // 9984 ms by integer division.
            long duration = (long) count * mSamplesPerFrame;
            long durationMs = mTimescale > 0 ? duration * 1000 / mTimescale : 0;
            long dataSize = 0;
            for (int i = r[0]; i < r[1]; i++) {
                dataSize += mFrames.get(i)[1];
            }

            byte[] ftyp = box("ftyp", concat(ascii("M4A "), int32(0), ascii("M4A "), ascii("mp42"), ascii("isom")));
            // moov is built once to learn its length, which does not depend on the offset value.
            // It is then built again with the real offset of the first frame, which comes after
            // ftyp, moov and the 8-byte mdat header.
            byte[] moov = moov(r, count, duration, durationMs, 0);
            long dataOffset = ftyp.length + moov.length + 8;
            moov = moov(r, count, duration, durationMs, dataOffset);

            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                out.write(ftyp);
                out.write(moov);
                // The mdat size counts its own 8 header bytes and is written in a 32-bit field.
                out.write(int32(dataSize + 8));
                out.write(ascii("mdat"));
                copyFrames(out, r[0], r[1]);
            } finally {
                out.close();
            }
        }

        /**
         * Describes one sound track whose count frames lie in a single chunk at dataOffset, each
         * lasting mSamplesPerFrame timescale units. The movie and track headers give the duration
         * in ms on a 1000 timescale; the media header uses the track's own timescale.
         */
        private byte[] moov(int[] r, int count, long duration, long durationMs, long dataOffset) throws IOException {
            byte[] matrix = concat(int32(0x00010000), int32(0), int32(0), int32(0), int32(0x00010000),
                    int32(0), int32(0), int32(0), int32(0x40000000));
            byte[] mvhd = box("mvhd", concat(int32(0), int32(0), int32(0), int32(1000), int32(durationMs),
                    int32(0x00010000), int16(0x0100), int16(0), int32(0), int32(0), matrix, new byte[24], int32(2)));
            byte[] tkhd = box("tkhd", concat(int32(3), int32(0), int32(0), int32(1), int32(0), int32(durationMs),
                    int32(0), int32(0), int16(0), int16(0), int16(0x0100), int16(0), matrix, int32(0), int32(0)));
            byte[] mdhd = box("mdhd", concat(int32(0), int32(0), int32(0), int32(mTimescale), int32(duration),
                    int16(0x55C4), int16(0)));
            byte[] hdlr = box("hdlr", concat(int32(0), int32(0), ascii("soun"), int32(0), int32(0), int32(0),
                    ascii("SoundHandler"), new byte[1]));
            // One stts entry: count samples, each of the same duration.
            byte[] stts = box("stts", concat(int32(0), int32(1), int32(count), int32(mSamplesPerFrame)));
            // One stsc entry: from chunk 1 on, each chunk holds count samples with description 1,
            // matching the single stco offset.
            byte[] stsc = box("stsc", concat(int32(0), int32(1), int32(1), int32(count), int32(1)));
            ByteArrayOutputStream sizes = new ByteArrayOutputStream();
            for (int i = r[0]; i < r[1]; i++) {
                sizes.write(int32(mFrames.get(i)[1]));
            }
            // Sample size 0 signals that the per-sample table follows.
            byte[] stsz = box("stsz", concat(int32(0), int32(0), int32(count), sizes.toByteArray()));
            byte[] stco = box("stco", concat(int32(0), int32(1), int32(dataOffset)));
            byte[] stbl = box("stbl", concat(mStsd, stts, stsc, stsz, stco));
            byte[] smhd = box("smhd", concat(int32(0), int16(0), int16(0)));
            // One url entry with flags 1, which in MP4 marks the media as being in the same file.
            byte[] dinf = box("dinf", box("dref", concat(int32(0), int32(1), box("url ", int32(1)))));
            byte[] minf = box("minf", concat(smhd, dinf, stbl));
            byte[] mdia = box("mdia", concat(mdhd, hdlr, minf));
            byte[] trak = box("trak", concat(tkhd, mdia));
            return box("moov", concat(mvhd, trak));
        }

        /**
         * Only 32-bit box sizes are written.
         */
        private static byte[] box(String type, byte[] body) throws IOException {
            return concat(int32(body.length + 8), ascii(type), body);
        }

        private static byte[] ascii(String s) {
            return s.getBytes(ASCII);
        }

        private static byte[] int16(int v) {
            return new byte[]{(byte) (v >> 8), (byte) v};
        }

        /**
         * Big-endian, keeping the low 32 bits of v.
         */
        private static byte[] int32(long v) {
            return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
        }

        private static byte[] concat(byte[]... parts) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            for (byte[] part : parts) {
                data.write(part);
            }
            return out.toByteArray();
        }

        @Override
        public String getFiletype() {
            return "M4A";
        }
    }
}
