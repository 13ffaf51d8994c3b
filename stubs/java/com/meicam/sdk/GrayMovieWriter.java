// Part of the stand-in for the Meishe video SDK (com.meicam.sdk): writes the movie files that the
// stand-in records and compiles. Each is a real MP4 with one H.264 (Baseline) video track whose
// frames are plain mid-gray: an intra frame first, then frames that repeat it.
package com.meicam.sdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class GrayMovieWriter {
    /** Track and movie time scale: ms. */
    private static final int TIMESCALE = 1000;

    /**
     * Writes a movie of the given size (rounded up to even numbers) lasting durationMs, with one
     * frame every 1000 / fps ms; the last frame takes what is left. Parent folders are made.
     */
    public static void write(File file, int width, int height, int fps, long durationMs) throws IOException {
        width = Math.max(2, (width + 1) & ~1);
        height = Math.max(2, (height + 1) & ~1);
        if (fps <= 0) {
            fps = 25;
        }
        if (durationMs <= 0) {
            durationMs = 1;
        }
        int mbWidth = (width + 15) / 16;
        int mbHeight = (height + 15) / 16;
        int level = mbWidth * mbHeight <= 8192 ? 40 : 51;
        byte[] sps = sps(width, height, mbWidth, mbHeight, level);
        byte[] pps = pps();

        long frameMs = Math.max(1, 1000 / fps);
        int frames = (int) Math.max(1, (durationMs + frameMs - 1) / frameMs);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] sizes = new int[frames];
        for (int i = 0; i < frames; i++) {
            byte[] nal = i == 0 ? idrSlice(mbWidth * mbHeight) : skipSlice(i, mbWidth * mbHeight);
            Box.int32(data, nal.length);
            data.write(nal);
            sizes[i] = nal.length + 4;
        }
        long lastDelta = durationMs - frameMs * (frames - 1);

        Box ftyp = new Box("ftyp");
        ftyp.ascii("isom").int32(512).ascii("isom").ascii("iso2").ascii("avc1").ascii("mp41");
        byte[] ftypBytes = ftyp.bytes();
        byte[] moov = moov(width, height, sps, pps, level, durationMs, frames, frameMs, lastDelta, sizes, 0);
        long dataOffset = ftypBytes.length + moov.length + 8;
        moov = moov(width, height, sps, pps, level, durationMs, frames, frameMs, lastDelta, sizes, dataOffset);

        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(ftypBytes);
            out.write(moov);
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            Box.int32(header, data.size() + 8);
            header.write("mdat".getBytes(Charset.forName("US-ASCII")));
            out.write(header.toByteArray());
            data.writeTo(out);
        } finally {
            out.close();
        }
    }

    private static byte[] moov(int width, int height, byte[] sps, byte[] pps, int level, long durationMs,
                               int frames, long frameMs, long lastDelta, int[] sizes, long dataOffset) throws IOException {
        Box mvhd = new Box("mvhd").int32(0).int32(0).int32(0).int32(TIMESCALE).int32(durationMs)
                .int32(0x00010000).int16(0x0100).int16(0).int32(0).int32(0);
        matrix(mvhd);
        mvhd.zeros(24).int32(2);

        Box tkhd = new Box("tkhd").int32(3).int32(0).int32(0).int32(1).int32(0).int32(durationMs)
                .int32(0).int32(0).int16(0).int16(0).int16(0).int16(0);
        matrix(tkhd);
        tkhd.int32(width << 16).int32(height << 16);

        Box mdhd = new Box("mdhd").int32(0).int32(0).int32(0).int32(TIMESCALE).int32(durationMs)
                .int16(0x55C4).int16(0);
        Box hdlr = new Box("hdlr").int32(0).int32(0).ascii("vide").int32(0).int32(0).int32(0)
                .ascii("VideoHandler").int8(0);

        Box avcC = new Box("avcC").int8(1).int8(sps[1] & 0xFF).int8(sps[2] & 0xFF).int8(level)
                .int8(0xFF).int8(0xE1).int16(sps.length).raw(sps).int8(1).int16(pps.length).raw(pps);
        Box avc1 = new Box("avc1").zeros(6).int16(1).int16(0).int16(0).zeros(12).int16(width).int16(height)
                .int32(0x00480000).int32(0x00480000).int32(0).int16(1).zeros(32).int16(0x0018).int16(0xFFFF)
                .child(avcC);
        Box stsd = new Box("stsd").int32(0).int32(1).child(avc1);

        Box stts = new Box("stts").int32(0);
        if (frames == 1) {
            stts.int32(1).int32(1).int32(lastDelta);
        } else if (lastDelta == frameMs) {
            stts.int32(1).int32(frames).int32(frameMs);
        } else {
            stts.int32(2).int32(frames - 1).int32(frameMs).int32(1).int32(lastDelta);
        }
        Box stss = new Box("stss").int32(0).int32(1).int32(1);
        Box stsc = new Box("stsc").int32(0).int32(1).int32(1).int32(frames).int32(1);
        Box stsz = new Box("stsz").int32(0).int32(0).int32(frames);
        for (int size : sizes) {
            stsz.int32(size);
        }
        Box stco = new Box("stco").int32(0).int32(1).int32(dataOffset);
        Box stbl = new Box("stbl").child(stsd).child(stts).child(stss).child(stsc).child(stsz).child(stco);

        Box vmhd = new Box("vmhd").int32(1).int16(0).int16(0).int16(0).int16(0);
        Box url = new Box("url ").int32(1);
        Box dinf = new Box("dinf").child(new Box("dref").int32(0).int32(1).child(url));
        Box minf = new Box("minf").child(vmhd).child(dinf).child(stbl);
        Box mdia = new Box("mdia").child(mdhd).child(hdlr).child(minf);
        Box trak = new Box("trak").child(tkhd).child(mdia);
        return new Box("moov").child(mvhd).child(trak).bytes();
    }

    private static void matrix(Box box) throws IOException {
        box.int32(0x00010000).int32(0).int32(0).int32(0).int32(0x00010000).int32(0).int32(0).int32(0).int32(0x40000000);
    }

    // ---- H.264 ----

    private static byte[] sps(int width, int height, int mbWidth, int mbHeight, int level) {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, level);
        b.ue(0);            // seq_parameter_set_id
        b.ue(12);           // log2_max_frame_num_minus4: frame_num has 16 bits
        b.ue(2);            // pic_order_cnt_type
        b.ue(1);            // max_num_ref_frames
        b.u(1, 0);          // gaps_in_frame_num_value_allowed_flag
        b.ue(mbWidth - 1);
        b.ue(mbHeight - 1);
        b.u(1, 1);          // frame_mbs_only_flag
        b.u(1, 1);          // direct_8x8_inference_flag
        int cropRight = (mbWidth * 16 - width) / 2;
        int cropBottom = (mbHeight * 16 - height) / 2;
        if (cropRight > 0 || cropBottom > 0) {
            b.u(1, 1).ue(0).ue(cropRight).ue(0).ue(cropBottom);
        } else {
            b.u(1, 0);
        }
        b.u(1, 0);          // vui_parameters_present_flag
        return b.nal(0x67);
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0);      // pic and seq parameter set ids
        b.u(1, 0).u(1, 0);  // CAVLC, no bottom field order
        b.ue(0);            // one slice group
        b.ue(0).ue(0);      // one reference index each list
        b.u(1, 0).u(2, 0);  // no weighted prediction
        b.se(0).se(0).se(0);
        b.u(1, 0).u(1, 0).u(1, 0);
        return b.nal(0x68);
    }

    /** Every macroblock is Intra 16x16, DC prediction, no residual: the picture is flat gray. */
    private static byte[] idrSlice(int macroblocks) {
        Bits b = new Bits();
        b.ue(0).ue(7).ue(0);    // first_mb_in_slice, slice_type I, pps id
        b.u(16, 0);             // frame_num
        b.ue(0);                // idr_pic_id
        b.u(1, 0).u(1, 0);      // dec_ref_pic_marking
        b.se(0);                // slice_qp_delta
        for (int i = 0; i < macroblocks; i++) {
            b.ue(3);            // mb_type I_16x16_2_0_0
            b.ue(0);            // intra_chroma_pred_mode DC
            b.se(0);            // mb_qp_delta
            b.u(1, 1);          // Intra16x16DCLevel coeff_token: no coefficients
        }
        return b.nal(0x65);
    }

    /** Every macroblock skipped: the frame repeats the one before. */
    private static byte[] skipSlice(int frameNum, int macroblocks) {
        Bits b = new Bits();
        b.ue(0).ue(5).ue(0);    // first_mb_in_slice, slice_type P, pps id
        b.u(16, frameNum & 0xFFFF);
        b.u(1, 0);              // num_ref_idx_active_override_flag
        b.u(1, 0);              // ref_pic_list_modification_flag_l0
        b.u(1, 0);              // adaptive_ref_pic_marking_mode_flag
        b.se(0);                // slice_qp_delta
        b.ue(macroblocks);      // mb_skip_run
        return b.nal(0x41);
    }

    /** A bit writer for one NAL unit's payload. */
    private static class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = (current << 1) | ((value >>> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int v = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(v);
            u(length - 1, 0);
            return u(length, v);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        /** Adds the stop bit, then the NAL header and emulation prevention bytes. */
        byte[] nal(int header) {
            u(1, 1);
            while (count != 0) {
                u(1, 0);
            }
            byte[] rbsp = out.toByteArray();
            ByteArrayOutputStream nal = new ByteArrayOutputStream();
            nal.write(header);
            int zeros = 0;
            for (byte value : rbsp) {
                int v = value & 0xFF;
                if (zeros >= 2 && v <= 3) {
                    nal.write(3);
                    zeros = 0;
                }
                nal.write(v);
                zeros = v == 0 ? zeros + 1 : 0;
            }
            return nal.toByteArray();
        }
    }

    /** An MP4 box being built. */
    private static class Box {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private final String type;

        Box(String type) {
            this.type = type;
        }

        static void int32(ByteArrayOutputStream out, long v) {
            out.write((int) (v >>> 24) & 0xFF);
            out.write((int) (v >>> 16) & 0xFF);
            out.write((int) (v >>> 8) & 0xFF);
            out.write((int) v & 0xFF);
        }

        Box int8(int v) {
            body.write(v & 0xFF);
            return this;
        }

        Box int16(int v) {
            body.write((v >>> 8) & 0xFF);
            body.write(v & 0xFF);
            return this;
        }

        Box int32(long v) {
            int32(body, v);
            return this;
        }

        Box zeros(int n) {
            for (int i = 0; i < n; i++) {
                body.write(0);
            }
            return this;
        }

        Box ascii(String s) throws IOException {
            body.write(s.getBytes(Charset.forName("US-ASCII")));
            return this;
        }

        Box raw(byte[] bytes) throws IOException {
            body.write(bytes);
            return this;
        }

        Box child(Box box) throws IOException {
            body.write(box.bytes());
            return this;
        }

        byte[] bytes() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int32(out, body.size() + 8);
            out.write(type.getBytes(Charset.forName("US-ASCII")));
            body.writeTo(out);
            return out.toByteArray();
        }
    }
}
