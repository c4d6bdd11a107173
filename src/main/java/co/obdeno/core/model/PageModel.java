package co.obdeno.core.model;

/**
 * <p>Description: 分页</p>
 */
public class PageModel {

	/**
	 * 默认分页大小
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;
}
