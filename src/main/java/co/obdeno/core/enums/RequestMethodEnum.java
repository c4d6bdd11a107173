/*
 * The two HTTP request methods, each holding its method name as value, so POST gives "POST".
 */
package co.obdeno.core.enums;

/**  
 * <p>Description: 请求方式的枚举</p>
 * @ClassName: RequestMethodEnum 
 */
public enum RequestMethodEnum {
	
	POST("POST"), GET("GET");
	
	public final String value;
	
	public String getValue() {
		return value;
	}

	private RequestMethodEnum(String value) {
		this.value = value;
	}
	
}
