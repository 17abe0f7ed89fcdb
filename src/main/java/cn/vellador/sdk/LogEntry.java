/*
 * Builds one log line through chained setters and writes it into the caller's StringBuilder as the
 * formatted time, a space, the tag and a space, followed by a body chosen by type. A tab entry
 * adds its event, view id and view type where present. Resume and pause add a fixed call name, and
 * any other type adds nothing after the tag.
 */
package cn.vellador.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogEntry {
   private String tag;
   private String time;
   private String type;
   private String event;
   private String viewId;
   private String viewType;

   /**
    * Formats epoch milliseconds to millisecond precision, using the device's default time zone and
    * locale.
    */
   public final LogEntry setTime(long time) {
      this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(time));
      return this;
   }

   public final LogEntry setType(String type) {
      this.type = type;
      return this;
   }

   public final void appendTo(StringBuilder sb) {
      sb.append(this.time);
      sb.append(" ");
      sb.append(this.tag);
      sb.append(" ");
      // type must be set before appending, because equals is called on it.
      if (this.type.equals("tab")) {
         if (this.event != null) {
            sb.append("Event:(");
            sb.append(this.event);
            sb.append(")");
         }

         if (this.viewId != null) {
            sb.append(" ViewId:(");
            sb.append(this.viewId);
            sb.append(")");
         } else {
            sb.append(" View");
         }

         if (this.viewType != null) {
            sb.append(" Type:(");
            sb.append(this.viewType);
            sb.append(")");
         }
      } else if (this.type.equals("resume")) {
         sb.append("onResume()");
      } else if (this.type.equals("pause")) {
         sb.append("onPause()");
      }
   }

   public final LogEntry setTag(String tag) {
      this.tag = tag;
      return this;
   }

   public final LogEntry setViewId(String viewId) {
      this.viewId = viewId;
      return this;
   }

   public final LogEntry setEvent(String event) {
      this.event = event;
      return this;
   }

   public final LogEntry setViewType(String viewType) {
      this.viewType = viewType;
      return this;
   }
}
