// Stand-in for czt's MP3Recorder (the microphone through a LAME encoder; not served by any
// registry; its R class is among the sources). No sound is captured: start() checks that the
// microphone opens, and tells the permission-denied listener when it doesn't; stop() writes the
// recorded time as silent MP3 frames (MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono), so the file
// is a valid, playable MP3 of the right length.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }

    private static final int SAMPLE_RATE = 44100;
    /** Header of a frame: sync, MPEG-1 Layer III without CRC, 32 kbit/s, 44.1 kHz, mono. */
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x50, (byte) 0xC0};
    /** 144 * 32000 / 44100 bytes; all-zero side information decodes to silence. */
    private static final int FRAME_SIZE = 104;
    private static final int SAMPLES_PER_FRAME = 1152;

    private final File file;
    private OnPermissionDeniedListener onPermissionDeniedListener;
    private boolean recording;
    private long startedAt;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void setOnPermissionDeniedListener(OnPermissionDeniedListener listener) {
        onPermissionDeniedListener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        if (!microphoneOpens()) {
            if (onPermissionDeniedListener != null) {
                onPermissionDeniedListener.onPermissionDenied();
            }
            return;
        }
        new FileOutputStream(file).close();
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        long ms = SystemClock.elapsedRealtime() - startedAt;
        long frames = Math.max(1, ms * SAMPLE_RATE / 1000 / SAMPLES_PER_FRAME);
        byte[] frame = new byte[FRAME_SIZE];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        try (OutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Opens the microphone and closes it again at once; nothing is read from it. */
    private static boolean microphoneOpens() {
        AudioRecord record = null;
        try {
            int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            boolean opened = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return opened;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }
}
