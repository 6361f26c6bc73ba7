/*
 * Stand-in for JMSL, not the real library: a dialog with a text field for each property of a bean
 * that has a public getter and setter.
 */
package com.softsynth.jmsl.util;

import com.softsynth.jmsl.EditListener;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class BeanEditor extends Dialog {
	/** Each property's setter and the field that holds its value. */
	private final Map<Method, TextField> fields = new LinkedHashMap<>();

	public BeanEditor(Frame owner, EditListener listener, Object bean, boolean modal, BooleanListener booleanListener)
			throws ClassNotFoundException, IllegalAccessException, InvocationTargetException {
		super(owner, bean.getClass().getSimpleName(), modal);
		setLayout(new GridLayout(0, 2, 4, 4));
		Map<String, Method> getters = new TreeMap<>();
		for (Method method : bean.getClass().getMethods()) {
			if (method.getName().startsWith("get") && method.getName().length() > 3 && method.getParameterCount() == 0) {
				getters.put(method.getName().substring(3), method);
			}
		}
		for (Map.Entry<String, Method> getter : getters.entrySet()) {
			try {
				Method setter = bean.getClass().getMethod("set" + getter.getKey(), getter.getValue().getReturnType());
				TextField field = new TextField(String.valueOf(getter.getValue().invoke(bean)), 12);
				add(new Label(Character.toLowerCase(getter.getKey().charAt(0)) + getter.getKey().substring(1)));
				add(field);
				fields.put(setter, field);
			} catch (NoSuchMethodException e) {
				// read-only, not a property to edit
			}
		}
		Button ok = new Button("OK");
		Button cancel = new Button("Cancel");
		ok.addActionListener(e -> {
			for (Map.Entry<Method, TextField> property : fields.entrySet()) {
				PropertyEditor converter = PropertyEditorManager.findEditor(property.getKey().getParameterTypes()[0]);
				converter.setAsText(property.getValue().getText().trim());
				try {
					property.getKey().invoke(bean, converter.getValue());
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException(ex);
				}
			}
			if (listener != null) {
				listener.objectEdited(bean);
			}
			dispose();
			booleanListener.booleanSelected(bean, true);
		});
		ActionListener cancelled = e -> {
			dispose();
			booleanListener.booleanSelected(bean, false);
		};
		cancel.addActionListener(cancelled);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelled.actionPerformed(null);
			}
		});
		add(ok);
		add(cancel);
		pack();
	}
}
