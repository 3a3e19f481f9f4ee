/*
 * Renders exactly like WidgetCell, with SafeHtml as is, a Widget as its element's HTML and other
 * values as a no-padding text widget, with one difference: non-empty text uses the Gxt3Factory
 * overload that takes an extra true argument. It extends AbstractCell directly, so it is not a
 * WidgetCell and cannot stand in where one is expected.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.cell;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;

public abstract class WidgetCellFontWeight<C>
      extends
      AbstractCell<C>
{

   public WidgetCellFontWeight(final String... consumedEvents)
   {
      super(consumedEvents);
   }

   protected abstract Object render(Cell.Context context, C value);

   @Override
   public void render(final Context context, final C value, final SafeHtmlBuilder sb)
   {
      Object renderObject = render(context, value);

      if (renderObject instanceof SafeHtml)
      {
         sb.append((SafeHtml) renderObject);
      }
      else
         if (renderObject instanceof Widget)
         {
            Widget w = (Widget) renderObject;
            sb.appendHtmlConstant(w.getElement().getString());
         }
         else
         {
            if (renderObject == null || Util.isEmptyString(renderObject.toString()))
            {
               // The empty case still calls the one-argument overload, so the extra true flag
               // applies only to non-empty text.
               sb.appendHtmlConstant(Gxt3Factory.createTextWithNoPadding("").getElement().getString());
            }
            else
            {
               sb.appendHtmlConstant(Gxt3Factory.createTextWithNoPadding(renderObject.toString(), true).getElement().getString());
            }
         }
   }

}
