/*
 * Sends bytes to a serial device through its device file and passes incoming bytes to a listener
 * from a background thread. Set the path first, then register a listener, call init to open both
 * streams and start the reader, write with sendBuffer, and finish with closeSerialPort. Closing
 * stops the reader and clears both streams, so any later sendBuffer call writes nothing.
 */
package com.jw.iworker.cordova.plugins.IDCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The card reader's serial port, opened as its device file: writes commands, and a reading thread
 * hands what arrives to the listener. The line speed is kept for the device's own setting.
 */
public class SerialPortUtil {

    public interface OnDataReceiveListener {
        void onDataReceive(byte[] buffer, int size);
    }

    private String path = "/dev/ttyS1";
    private int baudrate = 115200;
    private FileInputStream input;
    private FileOutputStream output;
    private Thread readThread;
    /**
     * volatile, so a listener set from another thread is seen by the reading thread on its next
     * chunk; while it is null, incoming bytes are dropped.
     */
    private volatile OnDataReceiveListener listener;

    public void setPath(String path) {
        this.path = path;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    public void init() {
        try {
            File device = new File(path);
            output = new FileOutputStream(device);
            input = new FileInputStream(device);
        } catch (IOException e) {
            // Closes whichever stream did open and leaves both fields null, so no reader starts
            // and sendBuffer writes nothing.
            closeSerialPort();
            return;
        }
        readThread = new Thread() {
            @Override
            public void run() {
                // The same 512-byte array is refilled on every read, so a listener must copy the
                // first size bytes before returning if it keeps them.
                byte[] buffer = new byte[512];
                try {
                    int size;
                    // Ends on an interrupt seen before the next read, on end of stream (-1), or
                    // when read throws; a read of 0 bytes is skipped.
                    while (!isInterrupted() && (size = input.read(buffer)) >= 0) {
                        if (size > 0 && listener != null) {
                            listener.onDataReceive(buffer, size);
                        }
                    }
                } catch (IOException e) {
                    // port closed
                }
            }
        };
        readThread.start();
    }

    public void setOnDataReceiveListener(OnDataReceiveListener listener) {
        this.listener = listener;
    }

    public void sendBuffer(byte[] buffer) {
        try {
            if (output != null) {
                output.write(buffer);
                output.flush();
            }
        } catch (IOException e) {
            // the command is lost; the reader answers nothing
        }
    }

    public void closeSerialPort() {
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
        try {
            if (input != null) input.close();
            if (output != null) output.close();
        } catch (IOException e) {
            // already closed
        }
        input = null;
        output = null;
    }
}
