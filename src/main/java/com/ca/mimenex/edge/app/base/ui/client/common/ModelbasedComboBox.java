/*
 * Builds a non-editable combo box whose items pair a display name with an arbitrary value. The
 * cell shows each item's propName. When the chosen item's value implements
 * IModelComboBoxSelectCommand, selecting it also calls that command with the item.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;

public class ModelbasedComboBox<T> extends AutoSizeComboBox<ModelbasedComboBox.ComboBoxModel<T>>
{
    /**
     * Holds a display name and a value; the no-argument constructor leaves both null until the
     * setters are called.
     */
    public static class ComboBoxModel<T>
    {
        private String propName;
        private T propValue;

        public ComboBoxModel(String propName, T propValue)
        {
            this.propName = propName;
            this.propValue = propValue;
        }

        public ComboBoxModel()
        {
        }

        public T getPropValue()
        {
            return propValue;
        }

        public void setPropValue(T propValue)
        {
            this.propValue = propValue;
        }

        public String getPropName()
        {
            return propName;
        }

        public void setPropName(String propName)
        {
            this.propName = propName;
        }
    }

    public ModelbasedComboBox(AutoSizeComboBoxCell<ComboBoxModel<T>> cell)
    {
        super(cell);
    }

    public interface IModelComboBoxSelectCommand
    {
        public void onSelect(ComboBoxModel<?> item);
    }

    /**
     * The only place in this class that wires the store, label and selection hook together, so
     * callers should build instances here rather than through the constructor.
     */
    public static <T> ModelbasedComboBox<T> createModelComboBox()
    {
        ListStore<ComboBoxModel<T>> store = new ListStore<ComboBoxModel<T>>(new ModelKeyProvider<ComboBoxModel<T>>()
        {
            @Override
            public String getKey(ComboBoxModel<T> item)
            {
                // ComboBoxModel declares no toString, so the store key comes from Object.toString,
                // built from the class name and hash code rather than from the name or value.
                return item.toString();
            }
        });

        AutoSizeComboBoxCell<ComboBoxModel<T>> cell = new AutoSizeComboBoxCell<ComboBoxModel<T>>(store, new LabelProvider<ComboBoxModel<T>>()
        {
            @Override
            public String getLabel(ComboBoxModel<T> item)
            {
                return item.getPropName();
            }
        })
        {
            @Override
            protected void onSelect(ComboBoxModel<T> item)
            {
                // The base cell's selection handling runs before the value's command is called.
                super.onSelect(item);
                // A value that does not implement the command interface is only stored and has no
                // effect on selection.
                if (item.getPropValue() != null && item.getPropValue() instanceof IModelComboBoxSelectCommand)
                {
                    ((IModelComboBoxSelectCommand) item.getPropValue()).onSelect(item);
                }
            }
        };

        ModelbasedComboBox<T> combobox = new ModelbasedComboBox<T>(cell);
        // Not editable, so the user can only pick items already in the store.
        combobox.setEditable(false);
        return combobox;
    }
}
