package co.obdeno.core.lang;

/**
 * <p>Description: 标识core的lang包，ApiRegister按它的包名校验groupId</p>
 */
public class Reflect {

}
