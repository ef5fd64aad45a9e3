/*
 * Response type parameterized by itself that adds no members.
 */
package com.app.commom_ky.entity;

public class AppCompatCodeBean extends BaseCodeApiResponse<AppCompatCodeBean> {

}
