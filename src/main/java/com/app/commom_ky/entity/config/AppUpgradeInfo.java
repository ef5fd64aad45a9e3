/*
 * Upgrade-information response payload with ten String fields, each with a plain getter and
 * setter. It extends BaseApiResponse parameterized by this class. toString lists most fields for
 * logging.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * @Description 升级信息
 */

public class AppUpgradeInfo extends BaseApiResponse<AppUpgradeInfo> {

  /**
   * Every field is a String, so version code, force flag and iteration time are kept as raw text;
   * any numeric or boolean meaning is left to callers.
   */
  private String appid;
  private String project_id;
  private String ver_code;
  private String ver_name;
  private String type;
  private String iteration_time;
  private String url;
  private String content;
  private String is_force;
  private String title;

  public String getAppid() {
    return appid;
  }

  public void setAppid(String appid) {
    this.appid = appid;
  }

  public String getProject_id() {
    return project_id;
  }

  public void setProject_id(String project_id) {
    this.project_id = project_id;
  }

  public String getVer_code() {
    return ver_code;
  }

  public void setVer_code(String ver_code) {
    this.ver_code = ver_code;
  }

  public String getVer_name() {
    return ver_name;
  }

  public void setVer_name(String ver_name) {
    this.ver_name = ver_name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getIteration_time() {
    return iteration_time;
  }

  public void setIteration_time(String iteration_time) {
    this.iteration_time = iteration_time;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getIs_force() {
    return is_force;
  }

  public void setIs_force(String is_force) {
    this.is_force = is_force;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String toString() {
    // The output begins "AppUpgradeInfo{, appid=" because the first field is also prefixed with a
    // comma. It leaves out content and title, so those two never appear in logs built from this
    // string.
    return "AppUpgradeInfo{" +
        ", appid='" + appid + '\'' +
        ", project_id='" + project_id + '\'' +
        ", ver_code='" + ver_code + '\'' +
        ", ver_name='" + ver_name + '\'' +
        ", type='" + type + '\'' +
        ", iteration_time='" + iteration_time + '\'' +
        ", url='" + url + '\'' +
        ", is_force='" + is_force + '\'' +
        '}';
  }
}
