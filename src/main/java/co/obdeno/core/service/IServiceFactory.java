package co.obdeno.core.service;

import co.obdeno.core.lang.ServiceException;

/**
 * <p>
 * IService 工厂，负责IService的唯一性管理
 */
public interface IServiceFactory {

	/**
	 * <p>根据serviceName获取IService的实例，IService的子接口实例化
	 * @param serviceName
	 * @return
	 * @throws ServiceException
	 */
	Object getService(String serviceName) throws ServiceException;
	
	/**
	 * 判断某个服务是否存在
	 * @param moduleName
	 * @param impName
	 * @return
	 */
	boolean exists(String moduleName,String impName) throws ServiceException;

}
