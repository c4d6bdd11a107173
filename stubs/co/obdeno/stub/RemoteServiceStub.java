/*
 * Binds an HTTP server to a free loopback port (port 0), so the port is known only after start,
 * through getUrl; every /service reply, failures included, is sent with status 200 and a JSON
 * body, and stop shuts the server down with no delay.
 */
package co.obdeno.stub;

import co.obdeno.core.text.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.springframework.web.util.UriUtils;

/**
 * 替身(stub)：BaseService.doService调用的远程服务是另一个程序，不属于本库，这里是它的一个小的可用替代，
 * 只供测试和示例使用。
 * 在回环地址的端口上收 action=...&jsonString=(base64 JSON)，GET查询或POST表单均可(值按%XX解码，+号不变，BaseService送的base64不做URL编码)，
 * 应答JSON isSuccess、description、data：成功时data为解码后的JSON加上action，请求有误时isSuccess为false。
 * 路径 /service 之外应答404。
 */
public class RemoteServiceStub {

	private HttpServer server;

	public static RemoteServiceStub start() throws IOException {
		RemoteServiceStub stub = new RemoteServiceStub();
		stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		stub.server.createContext("/service", stub::handle);
		stub.server.start();
		return stub;
	}

	public String getUrl() {
		return "http://localhost:" + server.getAddress().getPort() + "/service";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String form = "POST".equals(exchange.getRequestMethod())
				? IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8)
				: exchange.getRequestURI().getRawQuery();
		Map<String, String> parameters = new HashMap<>();
		for (String pair : String.valueOf(form).split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				parameters.put(pair.substring(0, index), UriUtils.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
			}
		}
		JSONObject reply = new JSONObject();
		String action = parameters.get("action");
		if (StringUtils.isEmpty(action)) {
			reply.put("isSuccess", false);
			reply.put("description", "action is missing");
		} else {
			try {
				byte[] json = Base64.getDecoder().decode(parameters.get("jsonString"));
				JSONObject data = JSONObject.parseObject(new String(json, StandardCharsets.UTF_8));
				data.remove("administrator");
				data.put("action", action);
				reply.put("isSuccess", true);
				reply.put("data", data);
			} catch (Exception e) {
				reply.put("isSuccess", false);
				reply.put("description", "jsonString is not base64 JSON");
			}
		}
		byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
