/*
 * Base cell that lets a subclass return SafeHtml, a Widget or any other object from its render
 * method, and writes the right markup for each. A Widget is written as the static HTML string of
 * its element, so it is never attached and handlers added to it do not run, which leaves event
 * handling to the cell. Other objects go through a no-padding text widget from Gxt3Factory.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.cell;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;

/**
 * Rules to consume DOM event
 * 1 Declare consumed events in the constructor
 * 2 call method "bind(Widget,consumedEvent)" to bind widget to consumed event
 * 
 * @param <C>
 * 
 * @see WidgetComplexEventCell
 * 
 */
public abstract class WidgetCell<C>
      extends AbstractCell<C>
{

   public WidgetCell(final String... consumedEvents)
   {
      // The consumed events passed to AbstractCell decide which browser event types onBrowserEvent
      // receives.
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
            // A null result, or one whose text is empty, becomes an empty text widget rather than
            // the text "null".
            if (renderObject == null || Util.isEmptyString(renderObject.toString()))
            {
               sb.appendHtmlConstant(Gxt3Factory.createTextWithNoPadding("").getElement().getString());
            }
            else
            {
               sb.appendHtmlConstant(Gxt3Factory.createTextWithNoPadding(renderObject.toString()).getElement().getString());
            }
         }
   }

}
