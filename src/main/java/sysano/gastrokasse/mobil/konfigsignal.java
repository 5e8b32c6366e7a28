package sysano.gastrokasse.mobil;

public class konfigsignal {}
