/*
 * Single-method sink that receives one log string per call.
 */
package net.valnerel.cmapi.callback;

public interface LogSink {
    void log(String s);
}
