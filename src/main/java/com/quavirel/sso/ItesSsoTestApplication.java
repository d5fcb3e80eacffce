/*
 * Boots the Spring application: scans components under both listed base packages, registers
 * MyBatis mappers from any dao subpackage, picks up servlet-annotated components and enables
 * scheduled tasks.
 */
package com.quavirel.sso;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.scheduling.annotation.EnableScheduling;

@EnableScheduling
@ServletComponentScan
@MapperScan(value = "com.quavirel.sso.**.dao")
@SpringBootApplication(scanBasePackages = { "com.quavirel.sso", "com.joneying.common" })
public class ItesSsoTestApplication {

	public static void main(String[] args) {
		SpringApplication.run(ItesSsoTestApplication.class, args);
	}
}
