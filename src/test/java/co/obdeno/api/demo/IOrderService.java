/*
 * API interface with two JSON-string operations, copied by GeneratorTest as generator input.
 */
package co.obdeno.api.demo;

import co.obdeno.core.service.IService;

public interface IOrderService extends IService {

	String create(String jsonString);

	String cancel(String jsonString);
}
