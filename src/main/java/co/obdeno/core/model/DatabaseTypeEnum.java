/*
 * Enumerates storage backends, each with a descriptive name and a numeric index from 1 to 4.
 * Static methods look a constant up by index with a linear scan, and a demo main walks through the
 * indexes.
 */
package co.obdeno.core.model;

import java.io.Serializable;

public enum DatabaseTypeEnum {
	
	REDIS("高性能的key-value数据库默认首选",1),
	
	MONGODB("文档和键值存储模型",2),
	
	HBASE("PB级大数据存储",3),
	
	RELATIONAL_DATABASE("",4);

	private String name;
	private int index;

	DatabaseTypeEnum(String name, int index) {
		this.name = name;
		this.index = index;
	}

	// 普通方法
	public static String getName(int index) {
		// Scans in declaration order and returns the first match's name, so getName(3) gives
		// HBASE's name and an unknown index such as 5 gives null.
		for (DatabaseTypeEnum c : DatabaseTypeEnum.values()) {
			if (c.getIndex() == index) {
				return c.name;
			}
		}
		return null;
	}
	
	// 普通方法
	public static DatabaseTypeEnum getDatabaseTypeEnum(int index) {
		for (DatabaseTypeEnum databaseTypeEnum : DatabaseTypeEnum.values()) {
			if (databaseTypeEnum.getIndex() == index ) {
				return databaseTypeEnum;
            }
		}
		return null;
	}

	public String getName() {
		return name;
	}

	/**
	 * Setters change the shared constant for the whole JVM, so altering an index also alters every
	 * later lookup.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public static void main(String[] args) {
		DatabaseTypeEnum databaseTypeEnum = null;
		int length = DatabaseTypeEnum.values().length;
		Serializable data = null;
		Serializable relationalDatabase = "";
		for (int i = 0; i < length; i++){
			 // i+1 runs from 1 to 4, matching the declared indexes. The first three cases print
			 // and continue because data stays null, and RELATIONAL_DATABASE assigns a non-null
			 // value and returns after the last print.
			 databaseTypeEnum = DatabaseTypeEnum.getDatabaseTypeEnum(i + 1);
			 switch (databaseTypeEnum){
			 	case REDIS:
				{
					System.out.println(DatabaseTypeEnum.REDIS.getName());
					if(null != data){
						return;
					}
				}
				break;
			 	case MONGODB:
				{
					System.out.println(DatabaseTypeEnum.MONGODB.getName());
					if(null != data){
						return;
					}
				}
				break;
				case HBASE:{
					System.out.println(DatabaseTypeEnum.HBASE.getName());
					if(null != data){
						return;
					}
				}
				break;
				case RELATIONAL_DATABASE:{
					System.out.println(DatabaseTypeEnum.RELATIONAL_DATABASE.getName());
					data = relationalDatabase;
					if(null != data){
						return;
					}
				}
				break;
			 }
		}
	}
}
