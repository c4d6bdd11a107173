package co.obdeno.cache.redis;

import redis.clients.jedis.Protocol;

/**
 * <p>Description: Redis数据源</p>
 */
public class RedisDataSource {

	/**
	 * Redis默认超时(毫秒)
	 */
	public static final int DEFAULT_REDIS_TIMEOUT = Protocol.DEFAULT_TIMEOUT;
}
