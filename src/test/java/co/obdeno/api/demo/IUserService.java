/*
 * API interface whose single method lets GeneratorTest implement it with a lambda.
 */
package co.obdeno.api.demo;

import co.obdeno.core.service.IService;

public interface IUserService extends IService {

	String login(String jsonString);
}
