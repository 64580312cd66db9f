/*
 * Stand-in for the platform's native OAM library uajna, which cannot be had here. It holds only the
 * functions that the Java code calls, each doing its work on this machine: state lives in files in
 * the folder named by UAJNA_DIR (default /tmp), named after the process name given at init; the
 * message queue is a real System V queue. Built by the Maven build into target/libuajna.so.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <sys/ipc.h>
#include <sys/msg.h>

#define STAT_SLOTS 16

static char proc_name[256];
static int queue_id = -1;
static struct { long type; char text[4096]; } message;
static char stat_path[STAT_SLOTS][512];

static void state_path(char *path, size_t size, const char *base, const char *ext) {
	const char *dir = getenv("UAJNA_DIR");
	snprintf(path, size, "%s/%s%s", dir ? dir : "/tmp", base, ext);
}

/* Opens <UAJNA_DIR>/<process name><ext>; NULL before init or when it can't be opened. */
static FILE *state_file(const char *ext, const char *mode) {
	char path[512];
	if (proc_name[0] == 0) {
		return NULL;
	}
	state_path(path, sizeof path, proc_name, ext);
	return fopen(path, mode);
}

int uajna_ualibInit(const char *procName) {
	if (procName == NULL || procName[0] == 0) {
		return -1;
	}
	snprintf(proc_name, sizeof proc_name, "%s", procName);
	return 0;
}

int uajna_hbStamp(void) {
	FILE *f = state_file(".hb", "w");
	if (f == NULL) {
		return -1;
	}
	fprintf(f, "%ld\n", (long)time(NULL));
	return fclose(f);
}

/* HA is set up for this process when <name>.ha exists. */
int uajna_haInit(void) {
	FILE *f = state_file(".ha", "r");
	if (f == NULL) {
		return -1;
	}
	fclose(f);
	return 0;
}

/* The number written in <name>.ha: 0 standby, 1 active; -1 when it can't be read. */
int uajna_haGetStatus(void) {
	int status = -1;
	FILE *f = state_file(".ha", "r");
	if (f == NULL) {
		return -1;
	}
	fscanf(f, "%d", &status);
	fclose(f);
	return status;
}

static void remove_queue(void) {
	msgctl(queue_id, IPC_RMID, NULL);
}

int uajna_messageQueueInitAndGetId(void) {
	if (queue_id == -1 && (queue_id = msgget(IPC_PRIVATE, IPC_CREAT | 0600)) != -1) {
		atexit(remove_queue);
	}
	return queue_id;
}

/* Takes the next message without waiting: a long type, then the MML text. */
int uajna_messageReceive(int msgId) {
	ssize_t len = msgrcv(msgId, &message, sizeof message.text - 1, 0, IPC_NOWAIT | MSG_NOERROR);
	if (len < 0) {
		return -1;
	}
	message.text[len] = 0;
	return (int)len;
}

const char *uajna_messageAsMmlIn(void) {
	return message.text;
}

int uajna_mmcInit(void) {
	return 0;
}

/* MML text is NAME:PARAM=VALUE,PARAM=VALUE; the name ends at ':' or ';'. */
int uajna_mmcGetCommandName(const char *mml, char *value) {
	size_t len;
	if (mml == NULL) {
		return -1;
	}
	len = strcspn(mml, ":;");
	if (len == 0 || len > 95) {
		return -1;
	}
	memcpy(value, mml, len);
	value[len] = 0;
	return (int)len;
}

int uajna_mmcGetInt(const char *mml, const char *valueParam, int defaultValue) {
	const char *p = mml ? strchr(mml, ':') : NULL;
	size_t nameLen = strlen(valueParam);
	while (p != NULL && *p != ';' && *p != 0) {
		p++;
		if (strncmp(p, valueParam, nameLen) == 0 && p[nameLen] == '=') {
			return atoi(p + nameLen + 1);
		}
		p += strcspn(p, ",;");
	}
	return defaultValue;
}

/* The command's result, as the operator's side reads it: a line in <name>.mmc. */
int uajna_mmcSetInt(int value) {
	FILE *f = state_file(".mmc", "a");
	if (f == NULL) {
		return -1;
	}
	fprintf(f, "%d\n", value);
	return fclose(f);
}

/* Codes as Uastat names them. */
#define RC_STAT_NOT_OPENED -2
#define RC_CANNOT_SET_STAT_DATA -3
#define RC_STAT_CANNOT_CLOSE -4

static int stat_opened(int index) {
	return index >= 0 && index < STAT_SLOTS && stat_path[index][0] != 0;
}

int uajna_uastatOpen(const char *groupName, const char *statName) {
	int i;
	for (i = 0; i < STAT_SLOTS; i++) {
		if (!stat_opened(i)) {
			char ext[256];
			snprintf(ext, sizeof ext, ".%s.stat", statName);
			state_path(stat_path[i], sizeof stat_path[i], groupName, ext);
			return i;
		}
	}
	return -1;
}

/* Appends the line "key v1 v2 ..." to <group>.<stat>.stat. */
int uajna_uastatDoStat(int index, const char *key, const int *value, long long count) {
	long long i;
	FILE *f;
	if (!stat_opened(index)) {
		return RC_STAT_NOT_OPENED;
	}
	if ((f = fopen(stat_path[index], "a")) == NULL) {
		return RC_CANNOT_SET_STAT_DATA;
	}
	fprintf(f, "%s", key);
	for (i = 0; i < count; i++) {
		fprintf(f, " %d", value[i]);
	}
	fprintf(f, "\n");
	return fclose(f) == 0 ? 0 : RC_CANNOT_SET_STAT_DATA;
}

int uajna_uastatClose(int index) {
	if (!stat_opened(index)) {
		return RC_STAT_CANNOT_CLOSE;
	}
	stat_path[index][0] = 0;
	return 0;
}
