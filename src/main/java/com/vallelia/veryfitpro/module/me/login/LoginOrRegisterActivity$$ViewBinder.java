/*
 * Connects every view of the login and register screen to the activity's fields and sends taps on
 * eleven of them to the activity's single onClick method. bind looks up each view by resource id
 * in source through the finder, casts it to the field's declared type, and stores it on the
 * target. Where a click is needed, it also attaches a debouncing listener. unbind clears the same
 * fields, so the target stops referencing the views. bind must run before any of these fields is
 * read, and unbind is its counterpart.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

public class LoginOrRegisterActivity$$ViewBinder<T extends LoginOrRegisterActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * The quoted strings only describe the binding for the error the finder raises when a view is
	 * missing or has the wrong type. One local variable is reused for every lookup; each listener
	 * captures target rather than that variable, so reassigning it does not affect earlier
	 * listeners.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description names both the field and onClick because this one view backs both
		// bindings, so a failure reports everything that depends on it.
		view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
		target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
		// The debouncing listener filters rapid repeated taps before calling doClick, so a double
		// tap does not reach the activity twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every listener forwards to the same target.onClick, which tells the views apart
				// by their id.
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
		target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// These two label views get no listener; the activity only changes their text while a
		// request is running.
		view = finder.findRequiredView(source, R.id.tvRegisterText, "field 'tvRegisterText'");
		target.tvRegisterText = finder.castView(view, R.id.tvRegisterText, "field 'tvRegisterText'");
		view = finder.findRequiredView(source, R.id.tvLoginText, "field 'tvLoginText'");
		target.tvLoginText = finder.castView(view, R.id.tvLoginText, "field 'tvLoginText'");
		view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
		target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
		view = finder.findRequiredView(source, R.id.et_email, "field 'etRegisterEmail'");
		target.etRegisterEmail = finder.castView(view, R.id.et_email, "field 'etRegisterEmail'");
		view = finder.findRequiredView(source, R.id.et_pwd2, "field 'etRegisterPwd'");
		target.etRegisterPwd = finder.castView(view, R.id.et_pwd2, "field 'etRegisterPwd'");
		view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
		target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
		view = finder.findRequiredView(source, R.id.llLogin, "field 'llLogin'");
		target.llLogin = finder.castView(view, R.id.llLogin, "field 'llLogin'");
		view = finder.findRequiredView(source, R.id.iv_delete_username, "field 'ivDeleteUsername' and method 'onClick'");
		target.ivDeleteUsername = finder.castView(view, R.id.iv_delete_username, "field 'ivDeleteUsername'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onClick'");
		target.ivPwd = finder.castView(view, R.id.iv_pwd, "field 'ivPwd'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_delete_email, "field 'ivDeleteRigisterEmail' and method 'onClick'");
		target.ivDeleteRigisterEmail = finder.castView(view, R.id.iv_delete_email, "field 'ivDeleteRigisterEmail'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_delete_pwd2, "field 'ivDeleteRegisterPwd' and method 'onClick'");
		// No cast is needed here because the target field is declared as a plain View.
		target.ivDeleteRegisterPwd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ivRegister, "field 'ivRegister' and method 'onClick'");
		target.ivRegister = finder.castView(view, R.id.ivRegister, "field 'ivRegister'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.llRegister, "field 'llRegister'");
		target.llRegister = finder.castView(view, R.id.llRegister, "field 'llRegister'");
		view = finder.findRequiredView(source, R.id.rl_register, "field 'rlRegister' and method 'onClick'");
		target.rlRegister = finder.castView(view, R.id.rl_register, "field 'rlRegister'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onClick'");
		target.rlLogin = finder.castView(view, R.id.rl_login, "field 'rlLogin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The checkbox is bound without a listener here; the activity attaches its own
		// checked-change listener after restoring the saved state.
		view = finder.findRequiredView(source, R.id.cb_remember_pwd, "field 'cbRememberPwd'");
		target.cbRememberPwd = finder.castView(view, R.id.cb_remember_pwd, "field 'cbRememberPwd'");
		view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
		target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
		view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
		target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ivLogin, "field 'ivLogin'");
		target.ivLogin = finder.castView(view, R.id.ivLogin, "field 'ivLogin'");
		view = finder.findRequiredView(source, R.id.line, "field 'line'");
		// line and line2 are plain View fields, so they are assigned directly, like
		// ivDeleteRegisterPwd.
		target.line = view;
		view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
		target.tv = finder.castView(view, R.id.tv, "field 'tv'");
		view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
		target.line2 = view;
		// The views from here on close the binding list; only the first of them gets a click
		// listener.
		view = finder.findRequiredView(source, R.id.ll_fackbook, "field 'llFackbook' and method 'onClick'");
		target.llFackbook = finder.castView(view, R.id.ll_fackbook, "field 'llFackbook'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The check-code views are only assigned to fields, which matches their absence from the
		// activity's onClick id list.
		view = finder.findRequiredView(source, R.id.id_check_code_edit, "field 'idCheckCodeEdit'");
		target.idCheckCodeEdit = finder.castView(view, R.id.id_check_code_edit, "field 'idCheckCodeEdit'");
		view = finder.findRequiredView(source, R.id.iv_delete_checkcode, "field 'ivDeleteCheckcode'");
		target.ivDeleteCheckcode = finder.castView(view, R.id.iv_delete_checkcode, "field 'ivDeleteCheckcode'");
		view = finder.findRequiredView(source, R.id.id_check_code, "field 'idCheckCode'");
		target.idCheckCode = finder.castView(view, R.id.id_check_code, "field 'idCheckCode'");
	}

	/**
	 * unbind nulls exactly the fields that bind assigned. The listeners stay attached to the views
	 * themselves, but the target no longer references those views.
	 */
	@Override
	public void unbind(T target) {
		target.tvLogin = null;
		target.tvRegister = null;
		target.tvRegisterText = null;
		target.tvLoginText = null;
		target.etUsername = null;
		target.etRegisterEmail = null;
		target.etRegisterPwd = null;
		target.etPwd = null;
		target.llLogin = null;
		target.ivDeleteUsername = null;
		target.ivPwd = null;
		target.ivDeleteRigisterEmail = null;
		target.ivDeleteRegisterPwd = null;
		target.ivRegister = null;
		target.llRegister = null;
		target.rlRegister = null;
		target.rlLogin = null;
		target.cbRememberPwd = null;
		target.llBack = null;
		target.tvTitle = null;
		target.tvForgetPwd = null;
		target.ivLogin = null;
		target.line = null;
		target.tv = null;
		target.line2 = null;
		target.llFackbook = null;
		target.idCheckCodeEdit = null;
		target.ivDeleteCheckcode = null;
		target.idCheckCode = null;
	}
}
