/*
 * Generates stub implementation classes for API interfaces. It derives the group id and module
 * name from the API package and the last segment of the working directory, then finds the module's
 * interface sources. It maps the working directory to its service counterpart. Each interface
 * source with no matching implementation file is loaded, and one method template per declared
 * method is wrapped in a class template and written to the service package.
 */
package co.obdeno.core.service;

import co.obdeno.logger.LoggerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

public class ApiServiceCreateFactory {
	
	static ApiServiceCreateFactory apiServiceCreateFactory = new ApiServiceCreateFactory();
	
	public static ApiServiceCreateFactory newInstance(){
		return apiServiceCreateFactory;
	}
	
	
	
	/**
	 * 自动生成服务实现类
	 * @param apiPackage
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public void autoCreateServiceClass(String serviceCreatePackage,String apiPackage) throws ClassNotFoundException, IOException {
		
		ClassLoader classloader = Thread.currentThread().getContextClassLoader();
		
		InputStream serviceMethodIs = classloader.getResourceAsStream("service-method.template");
		
		String projectPath = System.getProperty("user.dir");//当前项目中的目录
		
		String[] path = projectPath.split(Pattern.quote(File.separator));
		String projectName = path[path.length-1];
		
		// String.split takes a regex. With apiPackage "co.x.api" this gives group id "co.x", and a
		// working directory named "co.x.api.user" gives module "user". A directory name without
		// "co.x.api." makes index 1 throw ArrayIndexOutOfBoundsException.
		String groupId = apiPackage.split(".api")[0];
		
		String moduleName = projectName.split(apiPackage.concat("."))[1];
		
		String apiPath=projectPath.concat(File.separator.concat("src").concat(File.separator).
				concat("main").concat(File.separator).concat("java").concat(File.separator));
		
		String[] apiPackageArray = apiPackage.split("\\.");
		for (int i = 0; i < apiPackageArray.length; i++) {
			apiPath = apiPath.concat(apiPackageArray[i]).concat(File.separator);
		}
		apiPath = apiPath.concat(moduleName).concat(File.separator);
		
		
		// String.replace changes every literal "api" in the path, so .../co.x.api.user becomes
		// .../co.x.service.user.
		String servicePath = projectPath.replace("api", "service");
		servicePath = servicePath.concat(File.separator.concat("src").concat(File.separator).
				concat("main").concat(File.separator).concat("java").concat(File.separator));
		
		String[] serviceCreatePackageArray = serviceCreatePackage.split("\\.");
		for (int i = 0; i < serviceCreatePackageArray.length; i++) {
			servicePath = servicePath.concat(serviceCreatePackageArray[i]).concat(File.separator);
		}
		
		File apiFile =  new File(apiPath);
		File[] apiArray = apiFile.listFiles();
		
		//服务目录不存在，直接返回
		String serviceMethodText = IOUtils.toString(serviceMethodIs,"UTF-8");
		serviceMethodIs.close();
		boolean servicePathExists = new File(servicePath).exists();
		// When the service source directory is absent, only the expected component name is logged
		// and nothing is generated.
		if(!servicePathExists){
			LoggerUtils.info(this.getClass(), "{}", "服务组件 ".concat(groupId).concat(".").concat("service").concat(".").concat(moduleName));
			return;
		}
		
		for (int i = 0; i < apiArray.length; i++) {
			File api = apiArray[i];
			String apiName = api.getName().replaceFirst("^I", "");
			
			File file = new File(servicePath.concat(apiName));
			
			// Existing implementation files are never overwritten. For example,
			// "IUserService.java" maps to UserService.java in the service package.
			if(!file.exists()){
				// This call is outside the try, so a missing interface class ends the whole run,
				// while a later write error only skips that one file.
				Class<?> apiClass =  Class.forName(apiPackage.concat(".").concat(moduleName).concat(".").concat(api.getName().replaceAll(".java", "")));
				
				// Inherited methods are excluded, and the array comes in no particular order, so
				// the order of generated methods can vary.
				Method[] methods = apiClass.getDeclaredMethods();
				
				StringBuffer serviceMethodTexts = new StringBuffer();
				
				for (int j = 0; j < methods.length; j++) {
					// The method name fills {0} and {3}, and braces are passed as arguments for
					// the template to emit.
					String tempText = MessageFormat.format(serviceMethodText
							,methods[j].getName(),"{","{",methods[j].getName(),"}","{","{","}","{","}","}","}");
					serviceMethodTexts.append(tempText);
				}
				
				try {
					InputStream serviceIs = classloader.getResourceAsStream("service.template");
					String serviceText = IOUtils.toString(serviceIs,"UTF-8");
					serviceIs.close();
					
					String fileName = file.getName();
					String suffix=fileName.substring(fileName.lastIndexOf("."));
					//去掉后缀名
					// Strips the extension: "UserService.java" becomes "UserService".
					String serviceClassName= fileName.substring(0, fileName.length() - suffix.length());
					
					// The class name fills {4} and {9} to {11}, the current time in milliseconds
					// fills {13} as text, and the method blocks fill {14}.
					String javaText = MessageFormat.format(serviceText,groupId,moduleName.toLowerCase(),groupId,moduleName.toLowerCase(),
							serviceClassName,"co.obdeno","co.obdeno","co.obdeno","co.obdeno"
							,serviceClassName,serviceClassName,serviceClassName,"{",System.currentTimeMillis()+"",serviceMethodTexts,"}");
					
					//生成java文件
					OutputStream output = new FileOutputStream(file);
					IOUtils.write(javaText.getBytes("UTF-8"), output);
					output.close();
					LoggerUtils.info(this.getClass(), file.getPath());
					LoggerUtils.info(this.getClass(), javaText);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			
		}
	}
	

}
