/*
 * Generates a Java service factory source file from two classpath templates read through the
 * thread's context class loader. For each given API package it takes the classes returned by
 * ClassUtil.getClasses and formats one property block per distinct simple name into a shared
 * buffer. After each package it wraps the file template around the buffer gathered so far and
 * writes it under src/main/java of the working directory. Repeated names go to a static list that
 * is logged as warnings at the end.
 */
package co.obdeno.core.service;

import co.obdeno.core.text.StringUtils;
import co.obdeno.core.util.ClassUtil;
import co.obdeno.logger.LoggerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ApiRegisterServiceFactory {
	
	/**
	 * One eagerly created instance is shared; the static name lists below are emptied at the start
	 * of each call.
	 */
	static ApiRegisterServiceFactory apiRegisterServiceFactory = new ApiRegisterServiceFactory();
	
	/**消费端业务方法名称*/
	static List<String> propertyNameList = new ArrayList<String>();
	
	/**消费端业务方法名称已经存在*/
	static List<String> existencePropertyNameList = new ArrayList<String>();
	
	public static ApiRegisterServiceFactory newInstance(){
		return apiRegisterServiceFactory;
	}
	
	/**
	 * 自动生成服务工厂类
	 * @param apiPackage
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public void autoRegisterService(String serviceFactoryPackage,String serviceFactoryClassName, String moduleName, String groupId, String version, 
			String... apiPackage) throws ClassNotFoundException, IOException {
		
		// Both lists are static and shared through the single instance, so clearing them keeps
		// names from an earlier call from counting as duplicates.
		propertyNameList.clear();
		existencePropertyNameList.clear();
		
		ClassLoader classloader = Thread.currentThread().getContextClassLoader();
		
		InputStream serviceMethodIs = classloader.getResourceAsStream("service-factory-property.template");
		String serviceText = IOUtils.toString(serviceMethodIs,"UTF-8");
		serviceMethodIs.close();
		
		String projectPath = System.getProperty("user.dir");//当前项目中的目录
		String serviceFactoryPath=projectPath.concat(File.separator.concat("src").concat(File.separator).
				concat("main").concat(File.separator).concat("java").concat(File.separator));
		
		String[] serviceFactoryPackageArray = serviceFactoryPackage.split("\\.");
		for (int i = 0; i < serviceFactoryPackageArray.length; i++) {
			serviceFactoryPath = serviceFactoryPath.concat(serviceFactoryPackageArray[i]).concat(File.separator);
		}
		
		// For package "co.x.svc" and class "Factory", the target is
		// <user.dir>/src/main/java/co/x/svc/Factory.java.
		File serviceFactoryFile = new File(serviceFactoryPath.concat(serviceFactoryClassName.concat(".java")));
		
		//目标路径存在，删除
		serviceFactoryFile.delete();
		
		
		StringBuffer serviceMethodTexts = new StringBuffer();
		
		InputStream serviceIs = classloader.getResourceAsStream("service-factory.template");
		String serviceFactoryText = IOUtils.toString(serviceIs,"UTF-8");
		serviceIs.close();
		
		
		for (int j = 0; j < apiPackage.length; j++) {
			//获取包中的所有接口
			List<Class<?>> list =  ClassUtil.getClasses(apiPackage[j]);
			
			for (int i = 0; i < list.size(); i++) {
				Class<?> apiClass = list.get(i);
				String serviceInterfaceName = apiClass.getName();
				// A leading "I" is removed, so "IUserService" becomes "UserService".
				String propertyName = apiClass.getSimpleName().replaceFirst("^I", "");
				//该类名已存在则只记录，不再生成
				if(propertyNameList.contains(propertyName)){
					// A repeated simple name, even from another package, adds no second property,
					// so only the first class seen supplies the interface name.
					existencePropertyNameList.add(propertyName);
				}else{
					String servicePropertyName = StringUtils.toFirstLowerCase(propertyName);
					// MessageFormat reads braces in its pattern as placeholders, so literal "{"
					// and "}" are passed as arguments for the template to emit. Here {0} is the
					// version, {1} the interface's full name and {4} the property name.
					String tempText = MessageFormat.format(serviceText
							,version,serviceInterfaceName,servicePropertyName,serviceInterfaceName,propertyName,"{",servicePropertyName,"}",
							StringUtils.toFirstUpperCase( servicePropertyName),serviceInterfaceName,servicePropertyName,"{",servicePropertyName,servicePropertyName,"}");
					serviceMethodTexts.append(tempText);
					
					propertyNameList.add(propertyName);
					
					LoggerUtils.info(this.getClass(), propertyName);
				}
				
				
			}
			
			
			try {
				// This runs once per API package with every block gathered so far, so each pass
				// overwrites the file and the last pass holds all packages. The class name fills
				// {5} and the property blocks fill {19}.
				String javaText = MessageFormat.format(serviceFactoryText
						,groupId,moduleName,groupId,groupId,groupId,serviceFactoryClassName,"{","{","{","}","{","}","}","{","{","}","{","}","}",serviceMethodTexts,"}");
				
				//生成java文件
				OutputStream output = new FileOutputStream(serviceFactoryFile);
				IOUtils.write(javaText.getBytes("UTF-8"), output);
				output.close();
				LoggerUtils.info(this.getClass(), serviceFactoryFile.getPath());
				LoggerUtils.info(this.getClass(), javaText);
			} catch (Exception e) {
				// Errors here are only printed, including FileOutputStream throwing when the
				// target directory does not exist, and the next package still runs.
				e.printStackTrace();
			} 
		}
		
		// Each repeated name is reported with a 1-based position, and the next loop reports the
		// same names again under another message.
		for (int i = 0; i < existencePropertyNameList.size(); i++) {
			LoggerUtils.warn(this.getClass(),"Service API existence "+(i+1)+">>>>>>> ".concat(existencePropertyNameList.get(i)));
		}
		
		for (int i = 0; i < existencePropertyNameList.size(); i++) {
			LoggerUtils.warn(this.getClass(),"Service propertyNameList existence >>>>>>> ".concat(existencePropertyNameList.get(i)));
		}
		
		
		
	}
	

}
