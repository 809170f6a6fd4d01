/*
 * Lists the externally offered services, each tied to an authorization and to a constant-specific
 * getConfig that selects its ServiceConfig from the shared ServicesGlobalConfig. The id is the
 * constant name, and fromId maps an id string back to a constant by a linear search over values().
 */
package nl.raldarel.bics2.common;

import nl.raldarel.bics2.common.component.config.ServiceConfig;
import nl.raldarel.bics2.common.component.config.ServicesGlobalConfig;
import nl.raldarel.bics2.common.entity.config.EAuthorization;

/** List of all services with their configuration */
public enum EBics2Service {
	/**
	 * All six constants pass the same authorization; they differ only in the getter their
	 * getConfig override calls.
	 */
	AM_SOAP(EAuthorization.AR_USE_SERVICES) {
		@Override
		public ServiceConfig getConfig(ServicesGlobalConfig servicesConfig) {
			return servicesConfig.getAMSoap();
		}
	},
	RDS_REST(EAuthorization.AR_USE_SERVICES) {
		@Override
		public ServiceConfig getConfig(ServicesGlobalConfig servicesConfig) {
			return servicesConfig.getRdsRest();
		}
	},
	CC_REST(EAuthorization.AR_USE_SERVICES) {
		@Override
		public ServiceConfig getConfig(ServicesGlobalConfig servicesConfig) {
			return servicesConfig.getCCRest();
		}
	},
	CL_SOAP(EAuthorization.AR_USE_SERVICES) {
		@Override
		public ServiceConfig getConfig(ServicesGlobalConfig servicesConfig) {
			return servicesConfig.getCLSoap();
		}
	},
	SPA_REST(EAuthorization.AR_USE_SERVICES) {
		@Override
		public ServiceConfig getConfig(ServicesGlobalConfig servicesConfig) {
			return servicesConfig.getSpaRest();
		}
	},
	SPA_WEB(EAuthorization.AR_USE_SERVICES) {
		@Override
		public ServiceConfig getConfig(ServicesGlobalConfig servicesConfig) {
			return servicesConfig.getSpaWeb();
		}
	};

	private final EAuthorization authorization;

	private EBics2Service(EAuthorization authorization) {
		this.authorization = authorization;
	}

	/**
	 * Ids are exactly the constant names, so renaming a constant changes its id and what fromId
	 * accepts.
	 */
	public String getId() {
		return name();
	}

	public EAuthorization getAuthorization() {
		return authorization;
	}

	public abstract ServiceConfig getConfig(ServicesGlobalConfig servicesConfig);

	/** @return the enum from the given <code>id</code> or <code>null</code> */
	public static EBics2Service fromId(String id) {
		// The match is exact and case-sensitive; an unknown id or null returns null, since
		// equals(null) is false for every id.
		for (EBics2Service enumValue : EBics2Service.values()) {
			if (enumValue.getId().equals(id)) {
				return enumValue;
			}
		}
		return null;
	}
}
