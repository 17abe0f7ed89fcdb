/*
 * The constructor accepts four objects and keeps none; the class holds no state.
 */
package cn.vellador.sdk.report;

public final class ReportSettings {

    public ReportSettings(Object first, Object second, Object third, Object fourth) {
    }
}
