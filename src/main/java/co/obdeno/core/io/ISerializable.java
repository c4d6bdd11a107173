package co.obdeno.core.io;

import java.io.Serializable;

/**
 * Description: 实现序列化能力的BEAN
 */

public interface ISerializable extends Serializable {

}
