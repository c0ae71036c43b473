// Stand-in for BGABadgeView's annotation (bga-badgeview-api, not served): names the widget classes to get badge variants. Its processor is not served either; the variants the app uses come ready-made from the served bga-badgeview aar.
package cn.bingoogolapple.badgeview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BGABadge {
    Class<?>[] value();
}
