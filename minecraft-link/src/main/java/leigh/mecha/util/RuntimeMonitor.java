/*
 * Logs JVM health periodically: run calls log once a minute until the thread is interrupted. log
 * gathers heap figures from Runtime and the system load average from the OS MXBean proxy. It gets
 * the process CPU percentage by asking the platform MBean server for the OperatingSystem bean's
 * ProcessCpuLoad attribute.
 */
package leigh.mecha.util;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.text.DecimalFormat;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuntimeMonitor implements Runnable {
	private static final Logger logger = LoggerFactory.getLogger(RuntimeMonitor.class);

	/**
	 * 60,000 ms, one minute between reports.
	 */
	private int SLEEP_INTERVAL_MS = 1 * 1000 * 60;

	private Runtime r = Runtime.getRuntime();
	private OperatingSystemMXBean osMBean;
	private MBeanServerConnection mbsc;
	private ObjectName name;

	/**
	 * Shows at most two decimals, so 1.23456 prints as 1.23.
	 */
	DecimalFormat df = new DecimalFormat("#.##");

	public RuntimeMonitor() throws IOException, MalformedObjectNameException, ReflectionException, InstanceNotFoundException {
		mbsc = ManagementFactory.getPlatformMBeanServer();
		osMBean = ManagementFactory.newPlatformMXBeanProxy(mbsc, ManagementFactory.OPERATING_SYSTEM_MXBEAN_NAME, OperatingSystemMXBean.class);
		name = ObjectName.getInstance("java.lang:type=OperatingSystem");
	}

	@Override
	public void run() {
		logger.debug("Runtime Monitor starting...");
		// The flag check catches interrupts that arrive while log runs; an interrupt during sleep
		// lands in the catch instead.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				log();
				Thread.sleep(SLEEP_INTERVAL_MS);
			} catch (InterruptedException e) {
				// Restoring the flag keeps the interruption visible to the owner of the thread.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public double getCpuPct() {
		// The load is read anew at each call. No attribute returned means CPU load is unavailable; NaN is logged instead.
		AttributeList list;
		try {
			list = mbsc.getAttributes(name, new String[]{ "ProcessCpuLoad" });
		} catch (IOException | InstanceNotFoundException | ReflectionException e) {
			return Double.NaN;
		}
		if (list.isEmpty()) {
			return Double.NaN;
		}
		Attribute att = (Attribute)list.get(0);
		Double value  = (Double)att.getValue();
		// -1.0 is the value ProcessCpuLoad reports when no reading is available.
		if (value == -1.0) {
			return Double.NaN;
		}
		// The load is a fraction from 0 to 1. Scaling by 1000, truncating and dividing by 10 gives
		// a percentage with one decimal, so 0.12345 becomes 123 and then 12.3.
		return ((int)(value * 1000) / 10.0);
	}

	public void log() {
		// mem_used is derived as total heap minus free heap.
		logger.info("health: [mem_total: {}] [mem_max: {}] [mem_used: {}] [mem_free: {}] [cpus: {}] [os_load: {}] [cpu_pct: {}]",
				NumberUtil.humanByteSize(r.totalMemory()),
				NumberUtil.humanByteSize(r.maxMemory()),
				NumberUtil.humanByteSize(r.totalMemory() - r.freeMemory()),
				NumberUtil.humanByteSize(r.freeMemory()),
				r.availableProcessors(),
				df.format(osMBean.getSystemLoadAverage()),
				getCpuPct()
		);
	}

}
