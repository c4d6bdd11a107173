/*
 * Holds fixed group id and version strings, plus an enum pairing each DDL mode with its lowercase
 * text.
 */
package co.obdeno.core;

public class MavenInfo {
    public final static String GROUP_ID = "co.obdeno";
    public final static String VERSION = "1.0.0";

    public enum DDlAuto {
        UPDATE("update"),
        CREATE("create");

        public final String value;

        public String getValue() {
            return value;
        }

        DDlAuto(String value) {
            this.value = value;

        }
    }
}
