/*
 * Thin wrapper over a JedisPool for Redis hash writes and reads: each call borrows one Jedis
 * connection, runs a single command on it and hands it back when the try block ends.
 */
package co.obdeno.cache.redis;

import java.util.List;
import java.util.Map;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * <p>Description: Redis操作，经连接池交给Jedis</p>
 */
public class RedisTemplate {

	private JedisPool jedisPool;

	public RedisTemplate(JedisPool jedisPool) {
		this.jedisPool = jedisPool;
	}

	public String hmset(String key, Map<String, String> hash) {
		try (Jedis jedis = jedisPool.getResource()) {
			return jedis.hmset(key, hash);
		}
	}

	public List<String> hmget(String key, String... fields) {
		try (Jedis jedis = jedisPool.getResource()) {
			return jedis.hmget(key, fields);
		}
	}
}
