/*
 * Keeps a list of fastjson property pre-filters. Each create method builds a filter, appends it to
 * the list and returns it, so the caller can go on adding include or exclude names. getFilterArray
 * copies the current list into a new array in creation order.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

import java.util.ArrayList;
import java.util.List;

public class PropertyFilterRegistry {
	private List<PropertyFilter> filters = new ArrayList<PropertyFilter>();

	public PropertyFilter createFilter(){
		PropertyFilter filter = new PropertyFilter();
		filters.add(filter);
		return filter;
	}

	public PropertyFilter createTypedFilter(Class<?> clazz, String... properties) {
		PropertyFilter filter = new PropertyFilter(clazz, properties);
		filters.add(filter);
		return filter;
	}

	public PropertyFilter createFilterWithIncludes(String... properties){
		PropertyFilter filter = new PropertyFilter(properties);
		filters.add(filter);
		return filter;
	}

	public List<PropertyFilter> getFilters() {
		return filters;
	}

	/**
	 * Replaces the list as a whole; later create calls append to the list passed in here.
	 */
	public void setFilters(List<PropertyFilter> filters) {
		this.filters = filters;
	}

	public PropertyFilter[] getFilterArray(){
		return this.filters.toArray(new PropertyFilter[0]);
	}
	
	/**
	 * An inner class that is not static, so each filter can only be built through a registry
	 * instance.
	 */
	public class PropertyFilter extends SimplePropertyPreFilter{
		public PropertyFilter(Class<?> clazz, String... properties) {
			super(clazz,properties);
		}

		public PropertyFilter(String... properties){
			super(properties);
		}
		public PropertyFilter(){
				super();
		}

		/**
		 * Appends to the include set the parent keeps; nothing needs to be re-registered because
		 * the filter was listed when it was created.
		 */
		public PropertyFilter includeProperties(String... properties){
			for (int i = 0; i < properties.length; i++) {
				this.getIncludes().add(properties[i]);
			}

			return this;
		}

		public PropertyFilter excludeProperties(String... properties){
			for (int i = 0; i < properties.length; i++) {
				this.getExcludes().add(properties[i]);
			}

			return this;
		}
	}
}
