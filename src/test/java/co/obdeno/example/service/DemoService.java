/*
 * Smallest BaseService subclass: echo parses JSON text and writes it back as JSON text.
 */
package co.obdeno.example.service;

import co.obdeno.core.base.BaseService;

/**
 * 示例服务：ApiRegister把它的方法注册为远程服务demoService.*
 */
public class DemoService extends BaseService {
	private static final long serialVersionUID = 1L;

	public String echo(String jsonString) {
		return toJSONString(parseObject(jsonString));
	}
}
