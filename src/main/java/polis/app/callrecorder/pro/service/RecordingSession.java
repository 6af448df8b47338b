package polis.app.callrecorder.pro.service;

import polis.app.callrecorder.pro.codec.amr.AmrBuffer;
import polis.app.callrecorder.pro.codec.amr.AmrEncoder;
import polis.app.callrecorder.pro.codec.amr.AmrFileWriter;
import polis.app.callrecorder.pro.codec.mp3.Mp3Buffer;
import polis.app.callrecorder.pro.codec.mp3.Mp3Encoder;
import polis.app.callrecorder.pro.codec.mp3.Mp3FileWriter;
import polis.app.callrecorder.pro.codec.wav.WavWriter;

/**
 * Wraps one of three pipelines chosen by format: AMR at 8000 Hz or MP3 at 44100 Hz, each as
 * encoder to buffer to file writer, or a direct WAV writer at 44100 Hz.
 */
public class RecordingSession {

    private Mp3Encoder mp3Encoder;
    private Mp3Buffer mp3Buffer;
    private Mp3FileWriter mp3Writer;

    private AmrEncoder amrEncoder;
    private AmrBuffer amrBuffer;
    private AmrFileWriter amrWriter;

    private WavWriter wavWriter;

    private boolean started;
    private String outputPath;
    private String format;
    private int audioSource;

    public RecordingSession(String outputFile, String format, int audioSource) {
        this.outputPath = outputFile;
        this.format = format;
        this.audioSource = audioSource;

        // Any other format builds nothing, and start and stop then do nothing for it.
        switch (format) {
            case "amr":
                amrEncoder = new AmrEncoder(audioSource, 8000);
                amrBuffer = new AmrBuffer();
                amrWriter = new AmrFileWriter();

                // The chain is wired once here, so start and stop only change running state.
                amrEncoder.setOutput(amrBuffer);
                amrBuffer.setOutput(amrWriter);
                break;
            case "mp3":
                mp3Encoder = new Mp3Encoder(audioSource, 44100);
                mp3Buffer = new Mp3Buffer(44100);
                mp3Writer = new Mp3FileWriter();

                mp3Encoder.setOutput(mp3Buffer);
                mp3Buffer.setOutput(mp3Writer);
                break;
            case "wav":
                wavWriter = new WavWriter(audioSource, outputFile, 44100);
                break;
        }
    }

    /**
     * Repeated calls are ignored until stop is called. For AMR and MP3 the encoder and buffer
     * start before the writer opens the file.
     */
    public void start() {
        if (!started) {
            started = true;

            switch (format) {
                case "amr":
                    amrEncoder.start();
                    amrBuffer.start();
                    amrWriter.open(outputPath);
                    break;
                case "mp3":
                    mp3Encoder.start();
                    mp3Buffer.start();
                    mp3Writer.open(outputPath);
                    break;
                case "wav":
                    wavWriter.start();
                    break;
            }
        }
    }

    /**
     * Only acts after start. Stopping upstream stages before closing the writer lets buffered data
     * reach the file.
     */
    public void stop() {
        if (started) {
            started = false;

            switch (format) {
                case "amr":
                    amrEncoder.stop();
                    amrBuffer.stop();
                    amrWriter.close();
                    break;
                case "mp3":
                    mp3Encoder.stop();
                    mp3Buffer.stop();
                    mp3Writer.close();
                    break;
                case "wav":
                    wavWriter.stop();
                    break;
            }
        }
    }
}
