/*
 * Runtime environments, each carrying a lowercase code string returned by getValue, so PROD gives
 * "prod".
 */
package co.obdeno.core.enums;

/**
 * <p>Description:系统运行环境 </p>
 */
public enum SystemRunEnvironmentEnum {
    DEV("dev")
    , TEST("test")
    , PROD("prod");

    public final String value;

    public String getValue() {
        return value;
    }

    private SystemRunEnvironmentEnum(String value) {
        this.value = value;
    }
}
