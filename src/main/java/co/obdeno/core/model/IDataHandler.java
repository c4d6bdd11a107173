/*
 * Data callbacks: onRedis and onMongodb default to getData, while implementers supply both getData
 * and onRelationalDatabase.
 */
package co.obdeno.core.model;

import java.io.Serializable;

/**
 * <p>Description: 按数据库类型获取数据的处理器</p>
 */
public interface IDataHandler {

	public abstract Serializable  onRelationalDatabase();

	public default Serializable onRedis(){
        return getData();
	}

	public default Serializable onMongodb(){
		return getData();
	}
	public abstract Serializable getData();

}
