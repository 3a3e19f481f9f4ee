/*
 * Builds GXT form bindings: a field binding with a converter attached, and a converter that maps a
 * choice between two radios to a Boolean model property and back.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard;

import com.extjs.gxt.ui.client.binding.Converter;
import com.extjs.gxt.ui.client.binding.FieldBinding;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Radio;

public class BindUtil
{
	public static FieldBinding createFieldBindingWithConverter(Field<?> field, String property, Converter converter)
	{
		FieldBinding fb = new FieldBinding(field, property);
		fb.setConverter(converter);
		return fb;
	}

	public static Converter createRadioGroupConverter(final Radio defaultRadio, final Radio anotherRadio)
	{
		return new Converter()
		{
			@Override
			public Object convertFieldValue(Object fieldValue)
			{
				// Compares references, so the result is true only when the selected value is the
				// default radio itself; any other value, including null, gives false.
				return fieldValue == defaultRadio;
			}

			@Override
			public Object convertModelValue(Object modelValue)
			{
				// A null model value selects the default radio, the same as true does.
				if (modelValue == null)
				{
					return defaultRadio;
				}
				else
				{
					assert modelValue instanceof Boolean;
					return (Boolean) modelValue == true ? defaultRadio : anotherRadio;
				}
			}
		};
	}
}
