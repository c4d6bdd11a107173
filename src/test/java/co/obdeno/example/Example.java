/*
 * Starts the stub, builds the Spring context from Config, registers DemoService's methods in Redis
 * under the active profile, calls echo through that registration and prints the required-field
 * message in two languages. The stub is stopped in finally even if a step fails.
 */
package co.obdeno.example;

import co.obdeno.cache.redis.RedisTemplate;
import co.obdeno.core.ApiRegister;
import co.obdeno.core.MavenInfo;
import co.obdeno.core.contest.i18n.I18nService;
import co.obdeno.core.enums.SystemRunEnvironmentEnum;
import co.obdeno.core.lang.ServiceException;
import co.obdeno.example.service.DemoService;
import co.obdeno.stub.RemoteServiceStub;

import com.alibaba.fastjson.JSONObject;

import java.util.Properties;

import javax.persistence.Column;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.jms.core.JmsMessagingTemplate;
import org.springframework.jms.core.JmsTemplate;

import redis.clients.jedis.JedisPool;

/**
 * 示例：Spring上下文注入BaseService，向Redis注册远程服务(stubs/中的替身)的地址，按action调用它，再校验必填字段
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The stub's port is chosen when it starts, so its URL is only known after this call.
		RemoteServiceStub stub = RemoteServiceStub.start();
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class)) {
			DemoService demoService = context.getBean(DemoService.class);
			new ApiRegister("co.obdeno.example.service").add(stub.getUrl(), demoService.getRedisTemplate(),
					demoService.getSpringProfilesActive(), Example.class, "co.obdeno.example", MavenInfo.GROUP_ID);

			// No URL is passed, so doService reads the address that the registration just stored
			// in Redis.
			JSONObject data = demoService.doService("demoService.echo", JSONObject.parseObject("{\"name\":\"tom\"}"),
					JSONObject.class);
			System.out.println("demoService.echo data: " + data);

			for (String lang : new String[] { "zh_CN", "en" }) {
				try {
					demoService.checkMissingParameter(new Account(), "{\"lang\":\"" + lang + "\"}", "actionId");
				} catch (ServiceException e) {
					System.out.println(lang + ": " + e.getMessage());
				}
			}
		} finally {
			stub.stop();
		}
	}

	/**
	 * Redis地址: 系统属性redis.host、redis.port或环境变量REDIS_HOST、REDIS_PORT，默认localhost:6379
	 */
	@Configuration
	public static class Config {

		/**
		 * Declared static so Spring can create this placeholder configurer before the other beans
		 * whose values it resolves.
		 */
		@Bean
		public static PropertySourcesPlaceholderConfigurer properties() {
			PropertySourcesPlaceholderConfigurer configurer = new PropertySourcesPlaceholderConfigurer();
			Properties properties = new Properties();
			// Supplies spring.profiles.active to ${...} placeholders, fixed to the DEV value.
			properties.setProperty("spring.profiles.active", SystemRunEnvironmentEnum.DEV.getValue());
			configurer.setProperties(properties);
			return configurer;
		}

		@Bean
		public ResourceBundleMessageSource messageSource() {
			ResourceBundleMessageSource messageSource = new ResourceBundleMessageSource();
			messageSource.setBasename("messages");
			messageSource.setDefaultEncoding("UTF-8");
			// Without falling back to the system locale, a locale with no bundle of its own uses
			// the base messages file, so results do not depend on the machine.
			messageSource.setFallbackToSystemLocale(false);
			return messageSource;
		}

		@Bean
		public RedisTemplate redisTemplate() {
			// A system property wins over the environment variable, which wins over the default.
			String host = System.getProperty("redis.host", System.getenv().getOrDefault("REDIS_HOST", "localhost"));
			String port = System.getProperty("redis.port", System.getenv().getOrDefault("REDIS_PORT", "6379"));
			// A non-numeric port makes parseInt throw NumberFormatException while the bean is
			// created.
			return new RedisTemplate(new JedisPool(host, Integer.parseInt(port)));
		}

		@Bean
		public I18nService i18nService() {
			return new I18nService();
		}

		// 示例不发MQ消息，没有连接工厂
		@Bean
		public JmsMessagingTemplate jmsMessagingTemplate() {
			return new JmsMessagingTemplate(new JmsTemplate());
		}

		@Bean
		public DemoService demoService() {
			return new DemoService();
		}
	}

	/**
	 * 必填字段actionId、name，remark可空
	 */
	public static class Account {
		/**
		 * Fields marked not nullable are the required ones; the tests expect actionId and name to
		 * be checked in this order.
		 */
		@Column(nullable = false)
		String actionId;
		@Column(nullable = false)
		String name;
		@Column
		String remark;
	}
}
