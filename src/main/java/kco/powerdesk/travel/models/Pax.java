/*
 * Maps one employee entry from JSON, with employee id and name plus designation id and text, each
 * under the key its field is named after.
 */
package kco.powerdesk.travel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No field has an initializer, so any key the JSON omits comes back as null from its getter,
 * unlike the models here that start at "".
 */
public class Pax{
	@Expose
	@SerializedName("intDesignationId")
	private String intDesignationId;
	@Expose
	@SerializedName("intEmpId")
	private String intEmpId;
	@Expose
	@SerializedName("vchrDesignation")
	private String vchrDesignation;
	@Expose
	@SerializedName("vchrEmpName")
	private String vchrEmpName;

	public String getIntEmpId() {
		return intEmpId;
	}

	public void setIntEmpId(String intEmpId) {
		this.intEmpId = intEmpId;
	}

	public String getVchrEmpName() {
		return vchrEmpName;
	}

	public void setVchrEmpName(String vchrEmpName) {
		this.vchrEmpName = vchrEmpName;
	}

	public String getIntDesignationId() {
		return intDesignationId;
	}

	public void setIntDesignationId(String intDesignationId) {
		this.intDesignationId = intDesignationId;
	}

	public String getVchrDesignation() {
		return vchrDesignation;
	}

	public void setVchrDesignation(String vchrDesignation) {
		this.vchrDesignation = vchrDesignation;
	}
}
