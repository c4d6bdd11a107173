package co.obdeno.core.service;

/**
 * 承载所有IService实现，标识IService
 */
public interface IService {

}
