// Part of the stand-in for the Meishe video SDK (com.meicam.sdk): reads a media file's streams for
// NvsStreamingContext.getAVFileInfo. It reads the container headers of MP4/MOV/M4A, WAV, MP3 and
// AMR files and decodes no pictures or sound.
package com.meicam.sdk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MediaProbe {

    /** null when the file is missing or of a kind this reader does not know. */
    public static NvsAVFileInfo probe(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                byte[] head = new byte[12];
                int n = in.read(head);
                in.seek(0);
                NvsAVFileInfo info = null;
                if (n >= 8 && isMp4(head)) {
                    info = probeMp4(in);
                } else if (n >= 12 && ascii(head, 0, 4).equals("RIFF") && ascii(head, 8, 4).equals("WAVE")) {
                    info = probeWav(in);
                } else if (n >= 6 && ascii(head, 0, 6).equals("#!AMR\n")) {
                    info = probeAmr(in);
                } else if (n >= 3) {
                    info = probeMp3(in);
                }
                if (info == null || (info.videoStreams.isEmpty() && info.audioStreams.isEmpty())) {
                    return null;
                }
                for (NvsAVFileInfo.VideoStream s : info.videoStreams) {
                    info.duration = Math.max(info.duration, s.duration);
                }
                for (NvsAVFileInfo.AudioStream s : info.audioStreams) {
                    info.duration = Math.max(info.duration, s.duration);
                }
                if (info.duration > 0) {
                    info.dataRate = file.length() * 8L * 1000000L / info.duration;
                }
                return info;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean isMp4(byte[] head) {
        String type = ascii(head, 4, 4);
        return type.equals("ftyp") || type.equals("moov") || type.equals("mdat") || type.equals("wide")
                || type.equals("free");
    }

    private static String ascii(byte[] b, int offset, int length) {
        StringBuilder s = new StringBuilder();
        for (int i = offset; i < offset + length && i < b.length; i++) {
            s.append((char) (b[i] & 0xFF));
        }
        return s.toString();
    }

    // ---- MP4 / MOV / M4A ----

    private static NvsAVFileInfo probeMp4(RandomAccessFile in) throws IOException {
        NvsAVFileInfo info = new NvsAVFileInfo();
        long pos = 0;
        long end = in.length();
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = readType(in);
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                break;
            }
            if (type.equals("moov")) {
                readMoov(in, pos + header, pos + size, info);
            }
            pos += size;
        }
        return info;
    }

    private static void readMoov(RandomAccessFile in, long start, long end, NvsAVFileInfo info) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = readType(in);
            if (size < 8) {
                break;
            }
            if (type.equals("trak")) {
                readTrak(in, pos + 8, pos + size, info);
            }
            pos += size;
        }
    }

    /** Collects what one track says: its handler, duration, size, rotation and sample rate. */
    private static class Track {
        String handler = "";
        long timescale;
        long duration;
        int rotation;
        int width;
        int height;
        int channels;
        int sampleRate;
        int parH = 1;
        int parV = 1;
        long sampleCount;
        long firstDelta;
    }

    private static void readTrak(RandomAccessFile in, long start, long end, NvsAVFileInfo info) throws IOException {
        Track t = new Track();
        walk(in, start, end, t);
        if (t.timescale <= 0) {
            return;
        }
        long duration = t.duration * 1000000L / t.timescale;
        if (t.handler.equals("vide")) {
            NvsAVFileInfo.VideoStream s = new NvsAVFileInfo.VideoStream();
            s.duration = duration;
            s.width = t.width;
            s.height = t.height;
            s.rotation = t.rotation;
            s.pixelAspectRatio = new NvsRational(t.parH, t.parV);
            if (t.firstDelta > 0) {
                s.frameRate = reduce(t.timescale, t.firstDelta);
            } else if (t.sampleCount > 0 && t.duration > 0) {
                s.frameRate = reduce(t.sampleCount * t.timescale, t.duration);
            }
            info.videoStreams.add(s);
        } else if (t.handler.equals("soun")) {
            NvsAVFileInfo.AudioStream s = new NvsAVFileInfo.AudioStream();
            s.duration = duration;
            s.channelCount = t.channels;
            s.sampleRate = t.sampleRate;
            info.audioStreams.add(s);
        }
    }

    private static void walk(RandomAccessFile in, long start, long end, Track t) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = readType(in);
            if (size < 8 || pos + size > end) {
                break;
            }
            long body = pos + 8;
            if (type.equals("mdia") || type.equals("minf") || type.equals("stbl")) {
                walk(in, body, pos + size, t);
            } else if (type.equals("tkhd")) {
                int version = in.readUnsignedByte();
                in.seek(body + 4 + (version == 1 ? 32 : 20) + 16);
                int a = in.readInt();
                int b = in.readInt();
                t.rotation = a == 0 && b > 0 ? 1 : a < 0 && b == 0 ? 2 : a == 0 && b < 0 ? 3 : 0;
            } else if (type.equals("mdhd")) {
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                if (version == 1) {
                    in.skipBytes(16);
                    t.timescale = in.readInt() & 0xFFFFFFFFL;
                    t.duration = in.readLong();
                } else {
                    in.skipBytes(8);
                    t.timescale = in.readInt() & 0xFFFFFFFFL;
                    t.duration = in.readInt() & 0xFFFFFFFFL;
                }
            } else if (type.equals("hdlr")) {
                in.skipBytes(8);
                t.handler = readType(in);
            } else if (type.equals("stsd")) {
                in.seek(body + 8);
                long entrySize = in.readInt() & 0xFFFFFFFFL;
                readType(in);
                long entry = body + 16;
                if (t.handler.equals("vide")) {
                    in.seek(entry + 8 + 16);
                    t.width = in.readUnsignedShort();
                    t.height = in.readUnsignedShort();
                    long child = entry + 8 + 70;
                    while (child + 8 <= body + 8 + entrySize) {
                        in.seek(child);
                        long childSize = in.readInt() & 0xFFFFFFFFL;
                        String childType = readType(in);
                        if (childSize < 8) {
                            break;
                        }
                        if (childType.equals("pasp")) {
                            t.parH = in.readInt();
                            t.parV = in.readInt();
                        }
                        child += childSize;
                    }
                } else if (t.handler.equals("soun")) {
                    in.seek(entry + 8 + 8);
                    t.channels = in.readUnsignedShort();
                    in.skipBytes(6);
                    t.sampleRate = in.readUnsignedShort();
                }
            } else if (type.equals("stts")) {
                in.skipBytes(4);
                long entries = in.readInt() & 0xFFFFFFFFL;
                for (long i = 0; i < entries; i++) {
                    long count = in.readInt() & 0xFFFFFFFFL;
                    long delta = in.readInt() & 0xFFFFFFFFL;
                    if (i == 0) {
                        t.firstDelta = delta;
                    }
                    t.sampleCount += count;
                }
            }
            pos += size;
        }
    }

    private static NvsRational reduce(long num, long den) {
        long a = num;
        long b = den;
        while (b != 0) {
            long r = a % b;
            a = b;
            b = r;
        }
        if (a == 0) {
            return new NvsRational(0, 1);
        }
        return new NvsRational((int) (num / a), (int) (den / a));
    }

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return ascii(b, 0, 4);
    }

    // ---- WAV ----

    private static NvsAVFileInfo probeWav(RandomAccessFile in) throws IOException {
        long pos = 12;
        int channels = 0;
        int sampleRate = 0;
        long byteRate = 0;
        while (pos + 8 <= in.length()) {
            in.seek(pos);
            String id = readType(in);
            long size = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
            if (id.equals("fmt ")) {
                in.skipBytes(2);
                channels = Short.reverseBytes(in.readShort()) & 0xFFFF;
                sampleRate = Integer.reverseBytes(in.readInt());
                byteRate = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
            } else if (id.equals("data")) {
                if (byteRate <= 0) {
                    return null;
                }
                size = Math.min(size, in.length() - pos - 8);
                NvsAVFileInfo info = new NvsAVFileInfo();
                NvsAVFileInfo.AudioStream s = new NvsAVFileInfo.AudioStream();
                s.duration = size * 1000000L / byteRate;
                s.channelCount = channels;
                s.sampleRate = sampleRate;
                info.audioStreams.add(s);
                return info;
            }
            pos += 8 + size + (size & 1);
        }
        return null;
    }

    // ---- AMR (narrow band): 20 ms frames of 8000 Hz mono ----

    private static final int[] AMR_FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    private static NvsAVFileInfo probeAmr(RandomAccessFile in) throws IOException {
        long pos = 6;
        long frames = 0;
        long length = in.length();
        while (pos < length) {
            in.seek(pos);
            int header = in.readUnsignedByte();
            pos += 1 + AMR_FRAME_BYTES[(header >> 3) & 0x0F];
            frames++;
        }
        NvsAVFileInfo info = new NvsAVFileInfo();
        NvsAVFileInfo.AudioStream s = new NvsAVFileInfo.AudioStream();
        s.duration = frames * 20000L;
        s.channelCount = 1;
        s.sampleRate = 8000;
        info.audioStreams.add(s);
        return info;
    }

    // ---- MP3 ----

    private static final int[][] MP3_BITRATES = {
            // MPEG-1 layer I, II, III
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            // MPEG-2 and 2.5 layer I, then II and III
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
    };
    private static final int[] MP3_SAMPLE_RATES = {44100, 48000, 32000};

    private static NvsAVFileInfo probeMp3(RandomAccessFile in) throws IOException {
        long length = in.length();
        long pos = 0;
        byte[] id3 = new byte[10];
        in.seek(0);
        if (in.read(id3) == 10 && ascii(id3, 0, 3).equals("ID3")) {
            pos = 10 + (((id3[6] & 0x7F) << 21) | ((id3[7] & 0x7F) << 14) | ((id3[8] & 0x7F) << 7) | (id3[9] & 0x7F));
        }
        long searchEnd = pos + 65536;
        long frames = 0;
        long samples = 0;
        int sampleRate = 0;
        int channels = 0;
        byte[] h = new byte[4];
        while (pos + 4 <= length) {
            in.seek(pos);
            in.readFully(h);
            int b1 = h[1] & 0xFF;
            int b2 = h[2] & 0xFF;
            if ((h[0] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0) {
                if (frames > 0 || pos > searchEnd) {
                    break;
                }
                pos++;
                continue;
            }
            int version = (b1 >> 3) & 3;          // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
            int layer = 4 - ((b1 >> 1) & 3);      // 1, 2 or 3
            int bitrateIndex = (b2 >> 4) & 0x0F;
            int rateIndex = (b2 >> 2) & 3;
            int padding = (b2 >> 1) & 1;
            if (version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                if (frames > 0 || pos > searchEnd) {
                    break;
                }
                pos++;
                continue;
            }
            int rate = MP3_SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int kbps = version == 3 ? MP3_BITRATES[layer - 1][bitrateIndex]
                    : MP3_BITRATES[layer == 1 ? 3 : 4][bitrateIndex];
            int frameSamples = layer == 1 ? 384 : layer == 2 || version == 3 ? 1152 : 576;
            int frameBytes = layer == 1 ? (12 * kbps * 1000 / rate + padding) * 4
                    : frameSamples / 8 * kbps * 1000 / rate + padding;
            if (frameBytes <= 4) {
                break;
            }
            if (frames == 0) {
                sampleRate = rate;
                channels = ((h[3] & 0xFF) >> 6) == 3 ? 1 : 2;
            }
            frames++;
            samples += frameSamples;
            pos += frameBytes;
        }
        // One lone frame header is more likely a chance match than a sound file.
        if (frames < 2 || sampleRate == 0) {
            return null;
        }
        NvsAVFileInfo info = new NvsAVFileInfo();
        NvsAVFileInfo.AudioStream s = new NvsAVFileInfo.AudioStream();
        s.duration = samples * 1000000L / sampleRate;
        s.channelCount = channels;
        s.sampleRate = sampleRate;
        info.audioStreams.add(s);
        return info;
    }
}
